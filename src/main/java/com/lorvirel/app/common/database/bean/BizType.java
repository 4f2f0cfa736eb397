/*
 * String codes for business operation types, sent or compared as two-digit values. Several names
 * share a value: REGISITER and biz_regisiter are both "01", and POLICY_QUERY and biz_cancellation
 * are both "03", so a received code alone cannot tell which name was meant.
 */
package com.lorvirel.app.common.database.bean;

public class BizType {

	public static final String REGISITER="01";
	public static final String RESET_PASSWORD="02";
	public static final String POLICY_QUERY = "03";
	
	/**
	 * BIZ_TYPE业务类型：
	 * 01：注册；
	 * 02：重置密码；
	 * 03：取消；
	 * 04：绑定手机号码；
	 * 05：修改信息；
	 * 06：在线访问。
	 */
	public static final String biz_regisiter="01";
	public static final String biz_password="02";
	public static final String biz_cancellation="03";
	public static final String biz_bindPhone="04";
	public static final String biz_updateInfo="05";
	public static final String biz_online_vister="06";
	
	/**
	 * POS has the same value as biz_bindPhone, and write_off has the same value as biz_updateInfo.
	 */
	public static final String POS = "04";
	
	public static final String write_off = "05";
	
	public static final String biztpe= "73";
	
	public static final String USE_loginByCode = "07";
	
}
