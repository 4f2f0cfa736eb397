/*
 * Carries the outcome of a client-information check to listeners. The constructor fixes the event
 * type to the check-finished code, then copies the result code, the message and the four
 * comparison fields exactly as given.
 */
package com.lorvirel.app.third.facerecognition.event;

public class CheckClientInfoEvent extends FaceEvent {

	public String compareNo;

	public String compareSystem;
	
	public String compareTimesNCIIC;
	
	public String flag;
	
	/** 错误描述 */
	public String message;
	
	/** 0表示成功，-1表示失败 */
	public int error;
	
	public CheckClientInfoEvent(int error, String message, String compareTimesNCIIC, String compareSystem,
			String compareNo, String flag) {
		super();
		this.event_type = CLIENT_EVENT_CHECK_CLENT_INFO_FINISH;
		this.message = message;
		this.error = error;
		this.compareTimesNCIIC = compareTimesNCIIC;
		this.compareSystem = compareSystem;
		this.compareNo = compareNo;
		this.flag = flag;
	}
	
}
