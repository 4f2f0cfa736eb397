/*
 * Event carrying the parsed checkBindStatus reply, tagged CHECK_BIND_STATUS_FINISH so listeners
 * can pick it out by type and cast it.
 */
package com.lorvirel.eb.customermanagement;

public class CheckBindStatusEvent  extends CustomerMgEvent{
	public String empName;
	public String flag;
	public String message;
	public String empNo;
	public String error;
	
	/**
	 * Parameter order differs from field order: empNo comes first.
	 */
	public CheckBindStatusEvent(String empNo,String empName,String message,String flag,String error){
		super(CustomerMgEvent.CHECK_BIND_STATUS_FINISH);
		this.empName = empName;
		this.flag = flag;
		this.message = message;
		this.empNo = empNo;
		this.error = error;
	}

	

}
