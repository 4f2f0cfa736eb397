/*
 * Serializable record of the text fields of an identity card and a bank card, each a String with a
 * plain getter and setter. Nothing here checks or converts a value, so a field stays null until
 * its setter runs, and dates such as validDate and bankcardValidDate keep whatever format the
 * caller supplies.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// OCR 识别的证件信息
public class CardInfo implements Serializable {

	/**
	 * A declared serialVersionUID stops Java serialization from computing one from the class
	 * shape, so adding or removing a field does not by itself make earlier serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Only the identifier of the stored image is kept here, never the image data itself.
	 */
	private String idcardFileId;	//身份证图片文件ID
	private String name;	//姓名
	private String sex;	//性别
	private String nation;	//民族
	private String birth;	//出生
	private String address;	//住址
	private String idcard;	//身份证号
	private String validDate;	//有效期
	private String authority;	//签发机关
	private String bankcardNo;	//银行卡号
	private String bankcardValidDate;	//银行卡有效期
	private String birthday;	//生日
	private String number;	//号码

	public String getIdcardFileId() {
		return idcardFileId;
	}

	public void setIdcardFileId(String idcardFileId) {
		this.idcardFileId = idcardFileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getBankcardNo() {
		return bankcardNo;
	}

	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public String getBankcardValidDate() {
		return bankcardValidDate;
	}

	public void setBankcardValidDate(String bankcardValidDate) {
		this.bankcardValidDate = bankcardValidDate;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
