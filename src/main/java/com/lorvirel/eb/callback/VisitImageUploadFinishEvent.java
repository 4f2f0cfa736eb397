/*
 * Carries the outcome of the visit image upload back to the screen, tagged as
 * CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH. The isOk argument is not stored, so receivers test
 * resultCode against "Y".
 */
package com.lorvirel.eb.callback;

import com.lorvirel.eb.facerecognition.FaceEvent;

/**
 * 回访图片上传服务器完毕后的返回事件通知
 * 
 *
 */
public class VisitImageUploadFinishEvent extends FaceEvent {
	
	public String resultCode;
	public String idFile;
	public String message;
	

	public VisitImageUploadFinishEvent(boolean isOk, String message,
			String resultCode, String idFile) {
        event_type = FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH;
        this.resultCode = resultCode;
        this.idFile = idFile;
        this.message = message;
	}
}
