/*
 * Base type for nearby-lookup results. Subclasses pass one of the codes 7003 to 7006 to the
 * constructor, which records it through setEventType.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.common.event.ActionEvent;

public class NearEvent extends ActionEvent {
	
	public NearEvent(int eventType) {
		setEventType(eventType);
	}
	
	/**
	 * 查询附近支部
	 */
	public static final int CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH=7003;
	public static final int CLIENT_EVENT_QUERY_NEAR_CITY_BRANCH_INFO_FINISH=7004;
	public static final int CLIENT_EVENT_QUERY_SPEC_BRANCH_HOSPITAL_FINISH=7005;
	public static final int CLIENT_EVENT_QUERY_ADDRESS_FINISH=7006;
	
}
