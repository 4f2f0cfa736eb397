/*
 * Carries a parsed staff-number lookup reply to listeners under the type
 * GET_STAFF_INFO_BY_EMPNO_FINISH.
 */
package com.lorvirel.eb.customermanagement;

public class GetStaffInfoByEmpNoEvent extends CustomerMgEvent {
	public String empName;//姓名
	public String flag;//标记
	public String message;//错误消息
	public String empNo;//员工号
	public String error;//错误代码
	/**
	 * The parameter order (empNo, empName, message, flag, error) differs from the field order, so
	 * callers must pass values in this parameter order.
	 */
	public GetStaffInfoByEmpNoEvent(String empNo, String empName, String message,String flag,String error) {
		super(CustomerMgEvent.GET_STAFF_INFO_BY_EMPNO_FINISH);
		this.empName = empName;
		this.flag = flag;
		this.message = message;
		this.empNo = empNo;
		this.error = error;
	}
}
