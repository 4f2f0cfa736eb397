/*
 * Carries the result of a cancel-image-upload call to listeners as an AccountEvent under the
 * CLIENT_EVENT_OCR_FINISH id, together with the returned front and back file IDs.
 */
package com.lorvirel.app.main.account.ocrupload;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 描述：取消成功或失败的事件
 *
 */
public class CancleImageUploadEvent extends AccountEvent {
	
	//图片id
	public String frontFileId;
	/**
	 * CancleImageUploadHandler passes null for both IDs whenever it reports a failure.
	 */
	public String backFileId;
	
	/**
	 * @param isOk：操作是否成功
	 * @param msg：成功或错误信息
	 */
	public CancleImageUploadEvent(String frontFileId, String backFileId, boolean isOk, String msg) {
		
		super(AccountEvent.CLIENT_EVENT_OCR_FINISH);
		
		this.isOk = isOk;
		this.message = msg;
		
		this.frontFileId = frontFileId;
		this.backFileId = backFileId;
	}
}
