/*
 * Event carrying the parsed bindStaffInfo reply, tagged BIND_STAFF_INFO_FINISH so listeners can
 * pick it out by type and cast it.
 */
package com.lorvirel.eb.customermanagement;

public class BindStaffInfoEvent  extends CustomerMgEvent{
	public String empName;
	public String flag;
	public String message;
	public String empNo;
	public String error;
	
	/**
	 * Parameter order differs from field order: empNo comes first.
	 */
	public BindStaffInfoEvent(String empNo,String empName,String message,String flag,String error){
		super(CustomerMgEvent.BIND_STAFF_INFO_FINISH);
		this.empName = empName;
		this.flag = flag;
		this.message = message;
		this.empNo = empNo;
		this.error = error;
	}

	

}
