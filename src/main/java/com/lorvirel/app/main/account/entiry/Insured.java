/*
 * Stores one insured person's personal and contact details as nine strings: name, gender,
 * birthday, ID type and number, email, mobile, address and zip code. The single constructor takes
 * all nine, so no empty instance exists, and setters then replace single values. No field is
 * parsed or checked, so a birthday or zip code is kept exactly as passed.
 */
package com.lorvirel.app.main.account.entiry;

/**  
 * 实体类：被保人
*/
public class Insured {

    /**姓名 */
    protected String NAME;
    /**性别 */
    protected String GENDER;
    /**出生日期 */
    protected String BIRTHDAY;
    /**证件类型 */
    protected String ID_CARD_TYPE;
    /**证件号码 */
    protected String ID_CARD_NO;
    /**邮箱 */
    protected String EMAIL;
    /**手机号码 */
    protected String MOBILE_PHONE;
    /**联系地址 */
    protected String CONTACT_ADDR;
    /**邮政编码 */
    protected String CONTACT_ZIPCODE;


    
    public String getNAME() {
		return NAME;
	}




	/**
	 * The parameter name differs from the field only in letter case, which lets the assignment
	 * omit "this."; naming the parameter NAME would make it assign to itself.
	 */
	public void setNAME(String nAME) {
		NAME = nAME;
	}




	public String getGENDER() {
		return GENDER;
	}




	public void setGENDER(String gENDER) {
		GENDER = gENDER;
	}




	public String getBIRTHDAY() {
		return BIRTHDAY;
	}




	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}




	public String getID_CARD_TYPE() {
		return ID_CARD_TYPE;
	}




	public void setID_CARD_TYPE(String iD_CARD_TYPE) {
		ID_CARD_TYPE = iD_CARD_TYPE;
	}




	public String getID_CARD_NO() {
		return ID_CARD_NO;
	}




	public void setID_CARD_NO(String iD_CARD_NO) {
		ID_CARD_NO = iD_CARD_NO;
	}




	public String getEMAIL() {
		return EMAIL;
	}




	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}




	public String getMOBILE_PHONE() {
		return MOBILE_PHONE;
	}




	public void setMOBILE_PHONE(String mOBILE_PHONE) {
		MOBILE_PHONE = mOBILE_PHONE;
	}




	public String getCONTACT_ADDR() {
		return CONTACT_ADDR;
	}




	public void setCONTACT_ADDR(String cONTACT_ADDR) {
		CONTACT_ADDR = cONTACT_ADDR;
	}




	public String getCONTACT_ZIPCODE() {
		return CONTACT_ZIPCODE;
	}




	public void setCONTACT_ZIPCODE(String cONTACT_ZIPCODE) {
		CONTACT_ZIPCODE = cONTACT_ZIPCODE;
	}


	


	/**
	 * Arguments must follow this field order; all nine are strings, so a swap still compiles.
	 */
	public Insured(String nAME, String gENDER, String bIRTHDAY, String iD_CARD_TYPE, String iD_CARD_NO, String eMAIL,
			String mOBILE_PHONE, String cONTACT_ADDR, String cONTACT_ZIPCODE) {
		super();
		NAME = nAME;
		GENDER = gENDER;
		BIRTHDAY = bIRTHDAY;
		ID_CARD_TYPE = iD_CARD_TYPE;
		ID_CARD_NO = iD_CARD_NO;
		EMAIL = eMAIL;
		MOBILE_PHONE = mOBILE_PHONE;
		CONTACT_ADDR = cONTACT_ADDR;
		CONTACT_ZIPCODE = cONTACT_ZIPCODE;
	}
}
