/*
 * Order-package item detail; APP and INS must be this package's Applicant and Insured, and all
 * values go unchanged to the account ItemDetail.
 */
package com.lorvirel.eb.order.entity;

/**
 * 订单条目详情(投保信息), 即 app 的 ItemDetail
 */
public class ItemDetail extends com.lorvirel.app.main.account.entiry.ItemDetail {

	public ItemDetail(String PREMSUM, String APP_DATE, String APPP_RODUCT, String SCHEME_NO, String COMBINATION_CODE, String APP_UNITS, String EFF_DATE, Applicant APP, Insured INS, String BENF_INFO) {
		super(PREMSUM, APP_DATE, APPP_RODUCT, SCHEME_NO, COMBINATION_CODE, APP_UNITS, EFF_DATE, APP, INS, BENF_INFO);
	}
}
