/*
 * Event carrying the server-time reply. Its type is fixed to the server-time-finished code, and it
 * holds the result code and the time string as received.
 */
package com.lorvirel.app.third.facerecognition.event;

public class ServerTimeEvent extends FaceEvent {

	/** 当前时间 */
	public String currentTime;
	
	/** 0表示成功，-1表示失败 */
	public int error;
	
	public ServerTimeEvent(int error, String currentTime) {
		super();
		this.event_type = CLIENT_EVENT_SERVER_TIME_FINISH;
		this.error = error;
		this.currentTime = currentTime;
	}
	
}
