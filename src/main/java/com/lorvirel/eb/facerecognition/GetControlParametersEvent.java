/*
 * Carries the error code and control parameter text from a get-control-parameters request to
 * listeners, tagged with its event type.
 */
package com.lorvirel.eb.facerecognition;

/**
 * 获取控制参数
 */
public class GetControlParametersEvent extends FaceEvent {

	public GetControlParametersEvent(int error, String controlParameters) {
		event_type = FaceEvent.CLIENT_EVENT_GET_CONTROL_PARAMETS_FINISH;
		this.controlParameters = controlParameters;
		this.error = error;
	}

	public String controlParameters;
	public int error;

}
