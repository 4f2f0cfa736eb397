/*
 * Carries one applicant's personal and contact details as ten string fields, each with a plain
 * getter and setter. The fields are protected, so subclasses and classes in the same package can
 * read them directly.
 */
package com.lorvirel.app.main.account.entiry;

/**
 * The only constructor takes all ten values, so there is no no-argument constructor for code that
 * needs one.
 */
public class Applicant {
    /**
     * 姓名
     */
    protected String NAME;
    /**
     * 性别
     */
    protected String GENDER;
    /**
     * 出生日期
     */
    protected String BIRTHDAY;
    /**
     *  证件类型
     */
    protected String ID_CARD_TYPE;
    /**
     * 证件NO
     */
    protected String ID_CARD_NO;
    /**
     * 邮箱
     */
    protected String EMAIL;
    /**
     * 电话
     */
    protected String MOBILE_PHONE;
    /**
     * 联系地址
     */
    protected String CONTACT_ADDR;
    /**
     * 联系邮编
     */
    protected String CONTACT_ZIPCODE;
    /**
     * 关系
     */
    protected String RELATION;

    /**
     * The accessors do no checks or conversion; a field built or set with null reads back as null.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getID_CARD_TYPE() {
        return ID_CARD_TYPE;
    }

    public void setID_CARD_TYPE(String ID_CARD_TYPE) {
        this.ID_CARD_TYPE = ID_CARD_TYPE;
    }

    public String getID_CARD_NO() {
        return ID_CARD_NO;
    }

    public void setID_CARD_NO(String ID_CARD_NO) {
        this.ID_CARD_NO = ID_CARD_NO;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getCONTACT_ADDR() {
        return CONTACT_ADDR;
    }

    public void setCONTACT_ADDR(String CONTACT_ADDR) {
        this.CONTACT_ADDR = CONTACT_ADDR;
    }

    public String getCONTACT_ZIPCODE() {
        return CONTACT_ZIPCODE;
    }

    public void setCONTACT_ZIPCODE(String CONTACT_ZIPCODE) {
        this.CONTACT_ZIPCODE = CONTACT_ZIPCODE;
    }

    public String getRELATION() {
        return RELATION;
    }

    public void setRELATION(String RELATION) {
        this.RELATION = RELATION;
    }

    /**
     * All ten parameters are strings in the same order as the fields, so swapped arguments compile
     * without error. Dates, codes and phone numbers are stored unparsed.
     */
    public Applicant(String NAME, String GENDER, String BIRTHDAY, String ID_CARD_TYPE, String ID_CARD_NO, String EMAIL, String MOBILE_PHONE, String CONTACT_ADDR, String CONTACT_ZIPCODE, String RELATION) {
        this.NAME = NAME;
        this.GENDER = GENDER;
        this.BIRTHDAY = BIRTHDAY;
        this.ID_CARD_TYPE = ID_CARD_TYPE;
        this.ID_CARD_NO = ID_CARD_NO;
        this.EMAIL = EMAIL;
        this.MOBILE_PHONE = MOBILE_PHONE;
        this.CONTACT_ADDR = CONTACT_ADDR;
        this.CONTACT_ZIPCODE = CONTACT_ZIPCODE;
        this.RELATION = RELATION;
    }
}
