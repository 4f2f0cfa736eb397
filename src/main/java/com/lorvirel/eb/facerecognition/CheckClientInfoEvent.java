/*
 * Carries the result of a checkClientInfo request from CheckClientInfoHandler to the listener: an
 * error code plus the server's message, comparison fields and flag, which are all null whenever
 * error is nonzero.
 */
package com.lorvirel.eb.facerecognition;

public class CheckClientInfoEvent extends FaceEvent {
	public CheckClientInfoEvent(int error, String message,
			String compareTimesNCIIC, String compareSystem, String compareNo,
			String flag) {
		event_type = FaceEvent.CLIENT_EVENT_CHECK_CLENT_INFO_FINISH;
		this.message = message;
		this.error = error;
		this.compareTimesNCIIC = compareTimesNCIIC;
		this.compareSystem = compareSystem;
		this.compareNo = compareNo;
		this.flag = flag;
	}

	public String message;
	public int error;
	public String compareTimesNCIIC;
	public String compareSystem;
	public String compareNo;
	public String flag;

}
