package com.lorvirel.eb.account.entity;

/**
 * 人脸比对时要核对的客户信息(由网页传入)
 */
public class FaceCompareUserInfo {

	private String idNo;
	private String sexCode;
	private String idType;
	private String birthday;
	private String businessNo;
	private String clientName;
	private String businessType;
	private String branchCode;

	public FaceCompareUserInfo(String idNo, String sexCode, String idType, String birthday, String businessNo, String clientName, String businessType, String branchCode) {
		this.idNo = idNo;
		this.sexCode = sexCode;
		this.idType = idType;
		this.birthday = birthday;
		this.businessNo = businessNo;
		this.clientName = clientName;
		this.businessType = businessType;
		this.branchCode = branchCode;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getSexCode() {
		return sexCode;
	}

	public String getIdType() {
		return idType;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public String getClientName() {
		return clientName;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getBranchCode() {
		return branchCode;
	}
}
