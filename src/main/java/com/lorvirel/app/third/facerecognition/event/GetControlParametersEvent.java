/*
 * Event carrying the control-parameters reply. Its type is fixed to the
 * control-parameters-finished code, and it holds the result code and the parameter string, which
 * is null on failure.
 */
package com.lorvirel.app.third.facerecognition.event;

public class GetControlParametersEvent extends FaceEvent {

	/** 控制参数 */
	public String controlParameters;
	
	/** 0表示成功，-1表示失败 */
	public int error;
	
	public GetControlParametersEvent(int error, String controlParameters) {
		super();
		this.event_type = CLIENT_EVENT_GET_CONTROL_PARAMETS_FINISH;
		this.controlParameters = controlParameters;
		this.error = error;
	}
	
}
