package com.lorvirel.eb.facerecognition;

/**
 * Carries a serverTime result. Listeners identify it by event type 10213.
 */
public class ServerTimeEvent extends FaceEvent {
	public int error;
	public String currentTime;
	
	public ServerTimeEvent(int error, String currentTime) {
		super();
		this.event_type = 10213;
		this.error = error;
		this.currentTime = currentTime;
	}
}
