package com.lorvirel.eb.policy.op;

import java.util.Vector;

/**
 * Each method only starts a request and returns nothing. Results reach handlers rather than the
 * caller, so no data is available when a call returns.
 */
public interface PolicyOpInterface {

	/**
	 * 查詢客戶保單是否已添加
	 * 
	 * @param userId
	 */
	void checkAddedPolcyByUserId(String userId);

	/**
	 * @param userId
	 */
	void policyAccidentalValueQuery(String userId);

	/**
	 * 保單查詢
	 * 
	 * @param userId
	 */
	void policyAllQuery(String userId);

	/**
	 * 自動載入保單保存
	 * 
	 * @param userId
	 * @param onloadFlag
	 * @param policyNoList
	 */
	void policyAutoOnloadListCommit(String userId, boolean onloadFlag, Vector<String> policyNoList);

	/**
	 * 保單自動載入查詢
	 * 
	 * @param userId
	 */
	void policyAutoOnloadListQuery(String userId);

	/**
	 * 保單詳細信息查詢
	 * 
	 * @param userId
	 * @param policyNo
	 */
	void policyDetailQuery(String userId, String policyNo);

	/**
	 * 手動載入保單
	 * 
	 * @param userId
	 * @param policyNo
	 */
	void policyHandOnloadListCommit(String userId, String policyNo);

	/**
	 * 保單載入獲取驗證碼
	 * 
	 * @param mobileNo
	 */
	void policyOnloadGetOtp(String mobileNo);

	/**
	 * 保單提交客戶實名檢查
	 * 
	 * @param mobileNo
	 * @param clientName
	 * @param idType
	 * @param idNo
	 * @param sexCode
	 * @param birthday
	 * @param userId
	 */
	void policyOnloadUserInfoCheck(String mobileNo, String clientName, String idType, String idNo, String sexCode,
			String birthday, String userId);

	/**
	 * 
	 * 获取现金价值表
	 */

	void policyValueListQuery(String userId);

	/**
	 * 
	 * 根据输入年份获取保单列表
	 * userId 客户id
	 * year  输入  年
	 */
	void policyYearQuery(String userId, int year);

	/**
	 * 
	 * 根据产品编码productCode  获取该产品的现金价值反馈表列表
	 */
	void productRateListQuery(String productCode);

}
