/*
 * QR-code query result holding the image as a string, which is read back through getQRcodeimgStr.
 */
package com.lorvirel.app.main.account.event;

public class QRCodeShowEvent extends QRCodeEvent {
	
	private String imgStr;
	
	public QRCodeShowEvent(String bitmap){
		
		super(QRCodeEvent.CLIENT_EVENT_QRCODE_QUERY_FINISH);
		imgStr=bitmap;		
	}
	
	public String getQRcodeimgStr(){
		
		return imgStr;
		
	}
	

}
