package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.service.event.CustomerMgEvent;

public class BindAgentEvent extends CustomerMgEvent {
    public String empName;
    public String empNo;
    public BindAgentEvent(String empNo, String empName, boolean isOk, String message) {
        // The type is CustomerMgEvent's 3077, not the AccountEvent constant of the same number;
        // listeners must match this number.
        super(CustomerMgEvent.BIND_AGENT_INFO_FINISH);
        this.isOk = isOk;
        this.message = message;
        this.empName = empName;
        this.empNo = empNo;
    }

}
