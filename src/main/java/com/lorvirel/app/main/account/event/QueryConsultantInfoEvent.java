/*
 * Result event describing a consultant through name, number, mobile and file id strings, plus the
 * inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QueryConsultantInfoEvent extends AccountEvent {
	public String empName;
	public String empNo;
	public String empMobile;
	public String fileId;

	/**
	 * Arguments arrive mobile first, then name, number and file id.
	 */
	public QueryConsultantInfoEvent(String EmpMobile, String EmpName,
			String EmpNo, String FileId, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_QUERY_CONSULTAN_FINISH);
		this.empMobile = EmpMobile;
		this.empName = EmpName;
		this.empNo = EmpNo;
		this.fileId = FileId;
		this.isOk = isOk;
		this.message = message;

	}

}
