/*
 * Carries the four parsed check-login reply fields as an ActionEvent whose type is always the
 * check-login event, so listeners can switch on it and cast.
 */
package com.lorvirel.eb.checklogin;

import com.lorvirel.eb.common.event.ActionEvent;

public class CheckLoginEvent extends ActionEvent{

	public String message, flag, error, status;

	public CheckLoginEvent(String message, String flag, String error, String status) 
	{			
		super();
		setEventType(ActionEvent.SERVICE_EVENT_START_CLIENT_EVENT_CHECK_LOGIN);	
		this.flag = flag;
		this.message = message;
		this.error = error;
		this.status = status;
	}
	

}
