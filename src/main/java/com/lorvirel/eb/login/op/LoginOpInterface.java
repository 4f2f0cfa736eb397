/*
 * Contract for starting a login with a mobile number, an email and a password.
 */
package com.lorvirel.eb.login.op;

public interface LoginOpInterface {
	void login(String mobileNO,String email ,String password);
}
