/*
 * Carries the server time from a time query as an OrderEvent; the Date is stored as given and is
 * exposed only through getDate.
 */
package com.lorvirel.app.main.account.event;

import java.util.Date;

public class ServerTimeQueryEvent extends OrderEvent {
    private Date date;
    public ServerTimeQueryEvent(Date date) {
        super(OrderEvent.CLIENT_EVENT_SERVER_TIME_QUERY_FINISH);
        this.date = date;
    }
    public Date getDate() {
        return date;
    }

}
