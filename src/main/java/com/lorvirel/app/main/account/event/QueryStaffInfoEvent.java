/*
 * Staff-info result that extends the customer-management event type with the
 * QUERY_STAFF_INFO_FINISH code rather than AccountEvent, carrying empName, empNo and empPhone.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.service.event.CustomerMgEvent;

public class QueryStaffInfoEvent extends CustomerMgEvent {
	public String empName;
	public String empNo;
	public String empPhone;

	public QueryStaffInfoEvent(String EmpNo, String EmpName, String EmpPhone,
			boolean isOk, String message) {
		super(CustomerMgEvent.QUERY_STAFF_INFO_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.empName = EmpName;
		this.empNo = EmpNo;
		this.empPhone = EmpPhone;
	}

}
