/*
 * Declares the two QR-code screen requests, each keyed by a user id.
 */
package com.lorvirel.eb.more.qrcode.op;

public interface QRCodeShowOpInterface {
	
	public void QRCodeShowQuery(String userId);
	
	public void getShareInfo(String userId);
	
}
