/*
 * Serializable record of the customer details used for a face comparison, with a getter and setter
 * per field and no validation; every field is a String kept as given.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 人脸比对的客户信息
public class FaceCompareUserInfo implements Serializable {

	/**
	 * A declared serialVersionUID keeps Java serialization from computing one from the class
	 * shape, so field changes alone don't break older copies.
	 */
	private static final long serialVersionUID = 1L;

	private String idNo;	//证件号码
	private String sexCode;	//性别代码
	private String idType;	//证件类型
	private String birthday;	//生日
	private String businessNo;	//业务号
	private String clientName;	//客户姓名
	private String businessType;	//业务类型
	private String branchCode;	//机构代码
	private String face_type;	//是否人脸识别
	private String photo_type;	//是否拍照

	/**
	 * The no-arg form leaves every field null, for code that fills the object through setters.
	 */
	public FaceCompareUserInfo() {
	}

	/**
	 * Sets eight of the ten fields; face_type and photo_type stay null until their own setters are
	 * called.
	 */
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

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	/**
	 * The getters keep the underscore names, getFace_type and getPhoto_type, matching the fields
	 * as written.
	 */
	public String getFace_type() {
		return face_type;
	}

	public void setFace_type(String face_type) {
		this.face_type = face_type;
	}

	public String getPhoto_type() {
		return photo_type;
	}

	public void setPhoto_type(String photo_type) {
		this.photo_type = photo_type;
	}

}
