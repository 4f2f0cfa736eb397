/*
 * Order-package applicant: the constructor forwards all ten values unchanged to the account
 * Applicant, so order and account code share one data shape.
 */
package com.lorvirel.eb.order.entity;

/**
 * 投保人, 即 app 的 Applicant
 */
public class Applicant extends com.lorvirel.app.main.account.entiry.Applicant {

	public Applicant(String NAME, String GENDER, String BIRTHDAY, String ID_CARD_TYPE, String ID_CARD_NO, String EMAIL, String MOBILE_PHONE, String CONTACT_ADDR, String CONTACT_ZIPCODE, String RELATION) {
		super(NAME, GENDER, BIRTHDAY, ID_CARD_TYPE, ID_CARD_NO, EMAIL, MOBILE_PHONE, CONTACT_ADDR, CONTACT_ZIPCODE, RELATION);
	}
}
