/*
 * Carries a staff lookup result as six public strings, typed GET_STAFF_INFO_BY_EMPNO_FINISH
 * through CustomerMgEvent.
 */
package com.lorvirel.app.main.service.event;

public class GetStaffInfoByEmpNoEvent extends CustomerMgEvent {
	public String empPhone;
	public String empName;
	public String flag;
	public String message;
	public String empNo;
	public String error;

	/**
	 * empPhone is the extra leading argument; the rest follow the BindStaffInfoEvent order of
	 * empNo, name, message, flag, error.
	 */
	public GetStaffInfoByEmpNoEvent(String empPhone,String empNo,String empName, String message,
			String flag, String error) {
		super(GET_STAFF_INFO_BY_EMPNO_FINISH);
		this.empPhone = empPhone;
		this.empName = empName;
		this.flag = flag;
		this.message = message;
		this.empNo = empNo;
		this.error = error;
		
	}

}
