package com.lorvirel.eb.checklogin;

import com.lorvirel.eb.common.event.ActionEvent;

public class CheckLoginEvent extends ActionEvent{

	public String message, flag, error, status;

	public CheckLoginEvent(String message, String flag, String error, String status) 
	{			
		super();
		// Type 105 is the value CheckLoginService.actionPerformed switches on.
		setEventType(105);	
		this.flag = flag;
		this.message = message;
		this.error = error;
		this.status = status;
	}
	

}
