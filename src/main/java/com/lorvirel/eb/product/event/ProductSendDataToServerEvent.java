/*
 * Carries the raw reply text after data is sent to the server, with no parsing and no error check.
 * The content may be null if the message had no body.
 */
package com.lorvirel.eb.product.event;

public class ProductSendDataToServerEvent extends ProductEvent {

	private String content;
	
	public ProductSendDataToServerEvent(String msg) {
		super(CLIENT_EVENT_PRODUCT_SEND_DATA_TO_SERVER_FINISH);
		content=msg;		
	}

	public String getcontent(){
		return content;
	}
	
}
