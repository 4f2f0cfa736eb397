// Stand-in for com.easefun.polyv.cloudclass.model.PolyvSocketMessageVO of the Polyv live SDK: one
// message of the live chat (its JSON text) with its event name.
package com.easefun.polyv.cloudclass.model;

public class PolyvSocketMessageVO {

	private final String message;
	private final String event;

	public PolyvSocketMessageVO(String message, String event) {
		this.message = message;
		this.event = event;
	}

	public String getMessage() {
		return message;
	}

	public String getEvent() {
		return event;
	}

	@Override
	public String toString() {
		return "PolyvSocketMessageVO{event=" + event + ", message=" + message + "}";
	}
}
