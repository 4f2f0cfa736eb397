/*
 * Wraps a parsed register-code check response in an event of type REG_CHECK_CODE, so listeners
 * read it from the public rspinfo field.
 */
package com.lorvirel.app.main.rigster.event;

import com.lorvirel.app.main.rigster.json.CheckCodeRspinfo;

public class CheckCodeEvent extends RegisterEvent {

	public CheckCodeRspinfo rspinfo;
	
	public CheckCodeEvent(CheckCodeRspinfo rspinfo) {
		super(RegisterEvent.REG_CHECK_CODE);
		this.rspinfo = rspinfo;
	}
}
