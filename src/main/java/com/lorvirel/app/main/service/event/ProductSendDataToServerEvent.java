/*
 * Holds the raw reply text from HandlerProductSendDataToServer, possibly null, typed
 * CLIENT_EVENT_PRODUCT_SEND_DATA_TO_SERVER_FINISH and read through getcontent.
 */
package com.lorvirel.app.main.service.event;

public class ProductSendDataToServerEvent extends ProductEvent{
	private String content;

	public ProductSendDataToServerEvent(String content) {
		super(CLIENT_EVENT_PRODUCT_SEND_DATA_TO_SERVER_FINISH);
		this.content = content;
	}
	
	public String getcontent(){
		return content;
	}

}
