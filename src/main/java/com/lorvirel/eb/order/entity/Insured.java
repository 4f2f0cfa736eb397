package com.lorvirel.eb.order.entity;

import java.io.Serializable;

/**
 * 被保人
 */
public class Insured implements Serializable {

	private static final long serialVersionUID = 1L;

	private String NAME; // 姓名
	private String GENDER; // 性别
	private String BIRTHDAY; // 生日
	private String ID_CARD_TYPE; // 证件类型
	private String ID_CARD_NO; // 证件号码
	private String EMAIL; // 邮箱
	private String MOBILE_PHONE; // 手机号
	private String CONTACT_ADDR; // 联系地址
	private String CONTACT_ZIPCODE; // 邮编

	public Insured(String NAME, String GENDER, String BIRTHDAY, String ID_CARD_TYPE, String ID_CARD_NO, String EMAIL, String MOBILE_PHONE, String CONTACT_ADDR, String CONTACT_ZIPCODE) {
		this.NAME = NAME;
		this.GENDER = GENDER;
		this.BIRTHDAY = BIRTHDAY;
		this.ID_CARD_TYPE = ID_CARD_TYPE;
		this.ID_CARD_NO = ID_CARD_NO;
		this.EMAIL = EMAIL;
		this.MOBILE_PHONE = MOBILE_PHONE;
		this.CONTACT_ADDR = CONTACT_ADDR;
		this.CONTACT_ZIPCODE = CONTACT_ZIPCODE;
	}

	public String getNAME() {
		return NAME;
	}

	public String getGENDER() {
		return GENDER;
	}

	public String getBIRTHDAY() {
		return BIRTHDAY;
	}

	public String getID_CARD_TYPE() {
		return ID_CARD_TYPE;
	}

	public String getID_CARD_NO() {
		return ID_CARD_NO;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public String getMOBILE_PHONE() {
		return MOBILE_PHONE;
	}

	public String getCONTACT_ADDR() {
		return CONTACT_ADDR;
	}

	public String getCONTACT_ZIPCODE() {
		return CONTACT_ZIPCODE;
	}

}
