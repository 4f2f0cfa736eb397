/*
 * Adds nothing to the app's FaceCompareUserInfo. The constructor passes its eight values to the
 * parent in the same order.
 */
package com.lorvirel.eb.account.entity;

/**
 * 人脸比对时要核对的客户信息(由网页传入)
 */
public class FaceCompareUserInfo extends com.lorvirel.app.main.account.entiry.FaceCompareUserInfo {

	public FaceCompareUserInfo(String idNo, String sexCode, String idType, String birthday, String businessNo, String clientName, String businessType, String branchCode) {
		super(idNo, sexCode, idType, birthday, businessNo, clientName, businessType, branchCode);
	}
}
