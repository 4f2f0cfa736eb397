/*
 * Wraps an employee-info query response, typed REG_QUERY_EMPLOYEE_INFO; QueryEmployeeInfoHandler
 * creates it only when the response error is 0.
 */
package com.lorvirel.app.main.rigster.event;

import com.lorvirel.app.main.rigster.json.QueryEmployeeInfoRspinfo;

public class QueryEmployeeInfoEvent extends RegisterEvent {

	public QueryEmployeeInfoRspinfo rspinfo;
	
	public QueryEmployeeInfoEvent(QueryEmployeeInfoRspinfo rspinfo) {
		super(RegisterEvent.REG_QUERY_EMPLOYEE_INFO);
		this.rspinfo = rspinfo;
	}

}
