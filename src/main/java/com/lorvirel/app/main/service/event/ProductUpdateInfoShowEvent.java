/*
 * Carries one message string, read through getMsg, under type
 * CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW.
 */
package com.lorvirel.app.main.service.event;

/**显示升级信息
 */
public class ProductUpdateInfoShowEvent extends ProductEvent {
	private String msg = null;
	public ProductUpdateInfoShowEvent(String msg) {
		super(CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW);
		this.msg = msg;
	}
	public String getMsg(){
		return msg;
	}
}
