/*
 * Carries a staff-binding result as five public strings, typed BIND_STAFF_INFO_FINISH through the
 * CustomerMgEvent constructor.
 */
package com.lorvirel.app.main.service.event;

public class BindStaffInfoEvent extends CustomerMgEvent{
	public String empName;
	public String flag;
	public String message;
	public String empNo;
	public String error;
	
	/**
	 * Arguments arrive empNo first, then name, message, flag and error, not in field order.
	 */
	public BindStaffInfoEvent(String empNo,String empName,String message,String flag,String error) {
		super(BIND_STAFF_INFO_FINISH);
		this.empName = empName;
		this.flag = flag;
		this.message = message;
		this.empNo = empNo;
		this.error = error;
	}
}
