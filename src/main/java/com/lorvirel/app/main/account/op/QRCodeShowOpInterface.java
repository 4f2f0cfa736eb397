/*
 * Declares two queries keyed by a user id, both returning nothing to the caller.
 */
package com.lorvirel.app.main.account.op;

public interface QRCodeShowOpInterface {
	public void QRCodeShowQuery(String userId  );
	public void getShareInfo(String userId);
}
