/*
 * Base event for the face-recognition flow. It extends ActionEvent and defines the five type
 * codes, 10211 to 10215, that its subclasses assign to event_type in their constructors.
 */
package com.lorvirel.app.third.facerecognition.event;

import android.util.Log;

import com.lorvirel.app.common.event.ActionEvent;

public class FaceEvent extends ActionEvent
{
	/** 获取控制参数完成事件 */
    public static final int CLIENT_EVENT_GET_CONTROL_PARAMETS_FINISH = 10211;

	/** 客户对象校验完成事件 */
    public static final int CLIENT_EVENT_CHECK_CLENT_INFO_FINISH = 10212;
    
	/** 获取服务器时间完成事件 */
    public static final int CLIENT_EVENT_SERVER_TIME_FINISH = 10213;
    
	/** 优董网络电话访问上传文件完成事件 */
    public static final int CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH = 10214;
    
    /** 请求活体登录完成事件 */
    public static final int CLIENT_EVENT_REQUEST_LIVE_LOGIN_FINISH = 10215;
    
    
    
    /**
     * Subclasses call this no-argument form and set event_type directly instead of going through
     * setEventType.
     */
    public FaceEvent()
    {
    	
    }

    public FaceEvent(int type, boolean isOk, String message)
    {
        Log.i("sino", "MasEvent:type=" + event_type);
        setEventType(type);
        this.isOk = isOk;
        this.message = message;
    }
}
