/*
 * Groups one insurance application line. Premium, application date, product, scheme and
 * combination codes, units and effective date are strings, alongside an Applicant, an Insured and
 * beneficiary text. The nested objects are kept by reference, so changes made through the Insured
 * returned by getINS show in this record too. The only constructor takes all ten values, and
 * numeric-looking values such as premium and units are never parsed here.
 */
package com.lorvirel.app.main.account.entiry;

/**
 * 实体类：投保明细
 */
public class ItemDetail {
	/** 保费 */
	protected String PREMSUM;
	/** 投保日期 */
	protected String APP_DATE;
	/** 投保产品 */
	protected String APPP_RODUCT;
	/** 计划代码 */
	protected String SCHEME_NO;
	/** 组合代码 */
	protected String COMBINATION_CODE;
	/** 投保份数 */
	protected String APP_UNITS;
	/** 保单生效期 */
	protected String EFF_DATE;
	/** 投保人实体 */
	protected Applicant APP;
	/** 被保人实体 */
	protected Insured INS;
	/** 受益人信息 */
	protected String BENF_INFO;

	public String getPREMSUM() {
		return PREMSUM;
	}

	public void setPREMSUM(String pREMSUM) {
		PREMSUM = pREMSUM;
	}

	public String getAPP_DATE() {
		return APP_DATE;
	}

	public void setAPP_DATE(String aPP_DATE) {
		APP_DATE = aPP_DATE;
	}

	/**
	 * The getter and setter names copy the field name APPP_RODUCT exactly, including its letter
	 * split.
	 */
	public String getAPPP_RODUCT() {
		return APPP_RODUCT;
	}

	public void setAPPP_RODUCT(String aPPP_RODUCT) {
		APPP_RODUCT = aPPP_RODUCT;
	}

	public String getSCHEME_NO() {
		return SCHEME_NO;
	}

	public void setSCHEME_NO(String sCHEME_NO) {
		SCHEME_NO = sCHEME_NO;
	}

	public String getCOMBINATION_CODE() {
		return COMBINATION_CODE;
	}

	public void setCOMBINATION_CODE(String cOMBINATION_CODE) {
		COMBINATION_CODE = cOMBINATION_CODE;
	}

	public String getAPP_UNITS() {
		return APP_UNITS;
	}

	public void setAPP_UNITS(String aPP_UNITS) {
		APP_UNITS = aPP_UNITS;
	}

	public String getEFF_DATE() {
		return EFF_DATE;
	}

	public void setEFF_DATE(String eFF_DATE) {
		EFF_DATE = eFF_DATE;
	}

	public Applicant getAPP() {
		return APP;
	}

	public void setAPP(Applicant aPP) {
		APP = aPP;
	}

	public Insured getINS() {
		return INS;
	}

	public void setINS(Insured iNS) {
		INS = iNS;
	}

	public String getBENF_INFO() {
		return BENF_INFO;
	}

	public void setBENF_INFO(String bENF_INFO) {
		BENF_INFO = bENF_INFO;
	}

	/**
	 * Parameters follow the field declaration order. The seven leading strings can be swapped
	 * without a compile error, so call sites must match this order.
	 */
	public ItemDetail(String pREMSUM, String aPP_DATE, String aPPP_RODUCT,
			String sCHEME_NO, String cOMBINATION_CODE, String aPP_UNITS,
			String eFF_DATE, Applicant aPP, Insured iNS, String bENF_INFO) {
		super();
		PREMSUM = pREMSUM;
		APP_DATE = aPP_DATE;
		APPP_RODUCT = aPPP_RODUCT;
		SCHEME_NO = sCHEME_NO;
		COMBINATION_CODE = cOMBINATION_CODE;
		APP_UNITS = aPP_UNITS;
		EFF_DATE = eFF_DATE;
		APP = aPP;
		INS = iNS;
		BENF_INFO = bENF_INFO;
	}
}
