/*
 * Reports an upload result: the returned file id, the ok flag and message, and the caller's flag
 * passed through unchanged.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 上传文件结果，事件码3065。fileFlag 原样带回，用来区分是哪一次上传。
 */
public class UploadFileForTMSEvent extends AccountEvent {
	public String fileId;
	public int fileFlag;

	public UploadFileForTMSEvent(String fileId, boolean isOk, String message, int fileFlag) {
		super(CLIENT_EVENT_uploadFileTTMS);
		this.fileId = fileId;
		this.isOk = isOk;
		this.message = message;
		this.fileFlag = fileFlag;
	}

}
