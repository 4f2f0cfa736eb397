/*
 * Reports whether uploading the user portrait succeeded, with its message, under the
 * upload-portrait-finished code.
 */
package com.lorvirel.app.main.account.event;

public class UploadUserPortraitEvent extends AccountEvent {
	public UploadUserPortraitEvent(boolean isSuccess, String msg) {
		super(AccountEvent.ACCOUNT_EVENT_UPLOAD_USER_PORT_FINISH);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
