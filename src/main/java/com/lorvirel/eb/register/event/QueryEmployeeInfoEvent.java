/*
 * Event carrying the parsed reply of an employee-number lookup, tagged REG_QUERY_EMPLOYEE_INFO for
 * listeners switching on type.
 */
package com.lorvirel.eb.register.event;

import com.lorvirel.eb.register.parse.QueryEmployeeInfoRspinfo;

public class QueryEmployeeInfoEvent extends RegisterEvent
{
    public QueryEmployeeInfoRspinfo rspinfo;

    public QueryEmployeeInfoEvent(QueryEmployeeInfoRspinfo rspinfo) {
        super(RegisterEvent.REG_QUERY_EMPLOYEE_INFO);

        this.rspinfo = rspinfo;
    }
}
