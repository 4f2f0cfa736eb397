package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.service.event.CustomerMgEvent;

public class BindAgentEvent extends CustomerMgEvent {
    public String empName;
    public String empNo;
    public BindAgentEvent(String empNo, String empName, boolean isOk, String message) {
        // Type is the literal 3077 passed to CustomerMgEvent, not an AccountEvent constant;
        // listeners must match this number.
        super(CustomerMgEvent.BIND_AGENT_INFO_FINISH);
        this.isOk = isOk;
        this.message = message;
        this.empName = empName;
        this.empNo = empNo;
    }

}
