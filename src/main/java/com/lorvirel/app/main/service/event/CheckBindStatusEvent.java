/*
 * Carries a bind-status check result as five public strings, typed CHECK_BIND_STATUS_FINISH
 * through the CustomerMgEvent constructor.
 */
package com.lorvirel.app.main.service.event;

public class CheckBindStatusEvent extends CustomerMgEvent{
	public String empName;
	public String flag;
	public String message;
	public String empNo;
	public String error;
	
	/**
	 * Same argument order as BindStaffInfoEvent: empNo, name, message, flag, error.
	 */
	public CheckBindStatusEvent(String empNo,String empName,String message,String flag,String error) {
		super(CHECK_BIND_STATUS_FINISH);
		this.empName = empName;
		this.flag = flag;
		this.message = message;
		this.empNo = empNo;
		this.error = error;
	}
}
