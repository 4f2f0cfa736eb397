/*
 * Reports the outcome of a visit image upload as three public strings. resultCode holds the
 * reply's code and idFile the file id, which VisitImageUploadHandler fills in only when resultCode
 * is "Y".
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.third.facerecognition.event.FaceEvent;

public class VisitImageUploadFinishEvent extends FaceEvent {
	public String resultCode;
	public String idFile;
	public String message;
	public VisitImageUploadFinishEvent(boolean isFaceRecognition,String message,String resultCode,String idFile) {
		// The type is written straight into the inherited event_type field.
		event_type = FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH;
		this.resultCode = resultCode;
		this.idFile  = idFile;
		this.message = message;
	}
}
