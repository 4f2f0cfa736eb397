/*
 * Static string constants for the partner identity, partner key and package order service
 * endpoint.
 */
package com.lorvirel.app.main.healthy.json;

public class Constants {

	public static final String PARTNER_ID = "YOUR_PARTNER_ID";
	public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";
	public static final String IMPORT_URL = "http://203.0.113.10:9004/crm/rest/order/packageOrderService";

}
