/*
 * Carries the result of a serverTime request, an error code and the server time string, tagged
 * with CLIENT_EVENT_SERVER_TIME_FINISH.
 */
package com.lorvirel.eb.facerecognition;

public class ServerTimeEvent extends FaceEvent {
	public int error;
	public String currentTime;
	
	public ServerTimeEvent(int error, String currentTime) {
		super();
		this.event_type = FaceEvent.CLIENT_EVENT_SERVER_TIME_FINISH;
		this.error = error;
		this.currentTime = currentTime;
	}
}
