/*
 * Base action event for QR code results; subclasses pass one of the two type codes below.
 */
package com.lorvirel.eb.more.qrcode.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class QRCodeEvent extends ActionEvent
{
	//查询二维码完成事件
	public static final int CLIENT_EVENT_QRCODE_QUERY_FINISH = 5503;
	public static final int CLIENT_EVENT_GET_SHARE_INFO_FINISH = 5504;
	
	public QRCodeEvent(int Type){
		setEventType(Type);
	}
}
