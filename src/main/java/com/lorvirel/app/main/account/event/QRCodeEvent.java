/*
 * Base type for QR-code results, with codes 5503 and 5504; the constructor records the given code
 * through setEventType.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.common.event.ActionEvent;

public class QRCodeEvent extends ActionEvent {
	
	public QRCodeEvent(int eventType) {
		setEventType(eventType);
	}
	
	public static final int CLIENT_EVENT_QRCODE_QUERY_FINISH = 5503;
	
	public static final int CLIENT_EVENT_GET_SHARE_INFO_FINISH =5504;

}
