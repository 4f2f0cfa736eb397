/*
 * Carries a text message under CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW, stored unchanged and
 * returned by getMsg.
 */
package com.lorvirel.eb.product.event;

public class ProductUpdateInfoShowEvent extends ProductEvent {

	private String msg;
	
	public ProductUpdateInfoShowEvent(String msg) {
		super(CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW);
		this.msg=msg;
	}

	public String getMsg(){
		return msg;
	}
}
