/*
 * Defines the event type codes for the face recognition calls and the base event that listeners
 * switch on through getEventType.
 */
package com.lorvirel.eb.facerecognition;

import android.util.Log;

import com.lorvirel.eb.common.event.ActionEvent;

public class FaceEvent extends ActionEvent {

	// 获取控制参数
	public static final int CLIENT_EVENT_GET_CONTROL_PARAMETS_FINISH = 10211;
	// 获取人脸与身份证信息
	public static final int CLIENT_EVENT_CHECK_CLENT_INFO_FINISH = 10212;
	public static final int CLIENT_EVENT_SERVER_TIME_FINISH = 10213;
	// 视频上传
	public static final int CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH = 10214;
	
	
	
	/**
	 * Logs the type, then sets the type, success flag and message fields inherited from
	 * ActionEvent.
	 */
	public FaceEvent(int Type, boolean isOk, String msg){
		Log.i("sino", "MasEvent:type="+Type);
		setEventType(Type);
		this.isOk = isOk;
		this.message = msg;
	}

	/**
	 * Subclasses use this and assign event_type themselves.
	 */
	public FaceEvent() {
	}
}
