/*
 * Serializable holder of a policy applicant's personal details, all kept as plain strings with
 * matching getters and setters; Insureds reuses every field by extending it.
 */
package com.lorvirel.eb.more.querypolicy;

import java.io.Serializable;

/**
 * 保单的投保人信息
 */
public class Applicant implements Serializable {

	/**
	 * A fixed version id keeps objects written by one build readable by another while the fields
	 * stay compatible; Insureds declares its own.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string; no date format is checked here.
	 */
	private String brithday; // 生日
	private String clientName; // 姓名
	private String contactAddress; // 详细地址
	private String email; // email
	private String idNo; // 证件号码
	/**
	 * Any string is accepted; no check limits the type codes.
	 */
	private String idType; // 证件类型
	private String mobileNo; // 电话
	private String sexCode; // 性别代码

	public String getBrithday() {
		return brithday;
	}

	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}
}
