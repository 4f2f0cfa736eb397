/*
 * Base event for customer-management replies. The type code is passed in and matched in listeners'
 * switch statements; for example, 3072 marks the end of a staff-number lookup.
 */
package com.lorvirel.eb.customermanagement;

import com.lorvirel.eb.common.event.ActionEvent;

public class CustomerMgEvent extends ActionEvent {
	public static final int GET_STAFF_INFO_BY_EMPNO_FINISH=3072;
	public static final int CHECK_BIND_STATUS_FINISH=3073;
	public static final int BIND_STAFF_INFO_FINISH=3074;
	public static final int POLICY_DETAIL_QUERY_FINISH=3075;

	public CustomerMgEvent(int Type) {
		setEventType(Type);
	}
}
