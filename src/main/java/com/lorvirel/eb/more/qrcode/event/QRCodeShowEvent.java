/*
 * QR code query completion event, typed 5503, carrying the image string from the reply.
 */
package com.lorvirel.eb.more.qrcode.event;

public class QRCodeShowEvent extends QRCodeEvent{

	private String imgStr;
	public QRCodeShowEvent(String tmpImgStr){
		super(CLIENT_EVENT_QRCODE_QUERY_FINISH);
		this.imgStr=tmpImgStr;
	}
	public String getQRcodeimgStr(){
		return imgStr;
	}
}
