/*
 * Event carrying a parsed package-order response code and a status code, typed for dispatch
 * through EventsHandler.
 */
package com.lorvirel.eb.mainhealth;

import com.lorvirel.eb.common.event.ActionEvent;

public class PackageOrderEvent extends ActionEvent {
	
	public String responseCode;
	public int statusCode;
	
	public PackageOrderEvent(String responseCode, int statusCode){
		setEventType(ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT);
		this.responseCode = responseCode;
		this.statusCode = statusCode;
	}
}
