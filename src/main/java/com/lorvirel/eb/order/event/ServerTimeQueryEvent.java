/*
 * Event for a finished server time query, carrying the parsed Date under the server-time type
 * code.
 */
package com.lorvirel.eb.order.event;

import java.util.Date;

public class ServerTimeQueryEvent extends OrderEvent {
	private Date date;
	public ServerTimeQueryEvent(Date date) {
		super(CLIENT_EVENT_SERVER_TIME_QUERY_FINISH);
		this.date = date;
	}
	
	public Date getDate() {
		return date;
	}
	
}
