package com.lorvirel.eb.order.entity;

import java.io.Serializable;

/**
 * 订单条目详情(投保信息)
 */
public class ItemDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String PREMSUM; // 保费合计
	private String APP_DATE; // 投保日期
	private String APPP_RODUCT; // 投保产品
	private String SCHEME_NO; // 方案号
	private String COMBINATION_CODE; // 组合代码
	private String APP_UNITS; // 投保份数
	private String EFF_DATE; // 生效日期
	private Applicant APP; // 投保人
	private Insured INS; // 被保人
	private String BENF_INFO; // 受益人信息

	public ItemDetail(String PREMSUM, String APP_DATE, String APPP_RODUCT, String SCHEME_NO, String COMBINATION_CODE, String APP_UNITS, String EFF_DATE, Applicant APP, Insured INS, String BENF_INFO) {
		this.PREMSUM = PREMSUM;
		this.APP_DATE = APP_DATE;
		this.APPP_RODUCT = APPP_RODUCT;
		this.SCHEME_NO = SCHEME_NO;
		this.COMBINATION_CODE = COMBINATION_CODE;
		this.APP_UNITS = APP_UNITS;
		this.EFF_DATE = EFF_DATE;
		this.APP = APP;
		this.INS = INS;
		this.BENF_INFO = BENF_INFO;
	}

	public String getPREMSUM() {
		return PREMSUM;
	}

	public String getAPP_DATE() {
		return APP_DATE;
	}

	public String getAPPP_RODUCT() {
		return APPP_RODUCT;
	}

	public String getSCHEME_NO() {
		return SCHEME_NO;
	}

	public String getCOMBINATION_CODE() {
		return COMBINATION_CODE;
	}

	public String getAPP_UNITS() {
		return APP_UNITS;
	}

	public String getEFF_DATE() {
		return EFF_DATE;
	}

	public Applicant getAPP() {
		return APP;
	}

	public Insured getINS() {
		return INS;
	}

	public String getBENF_INFO() {
		return BENF_INFO;
	}

}
