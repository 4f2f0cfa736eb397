/*
 * Single operation for sending a check-login request for a device token.
 */
package com.lorvirel.eb.checklogin;

public interface CheckLoginInterface {
	void checkLogin(String deviceToken);
}
