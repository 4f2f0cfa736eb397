/*
 * Declares the login operations that LoginHttpPostOp carries out. Each method is void and starts a
 * request, so any result comes back through listeners, not return values.
 */
package com.lorvirel.app.main.login.op;

public interface LoginOpInterface {

	void appLogin(String loginName, String password, String authChannel, String key, boolean shortCode);

	
	void login(String loginName, String password);
	
	void loginAES(String loginName, String password, String key);

	void loginOut(String userId);

	void loginStatus();

	void getEncryptKey(String deviceName);

	void cacheUserDevice(String deviceName);

	void getAeskey(String account);
	
	/**
	 * LoginHttpPostOp.loginByCode receives cellNo and msgCode as loginName and password.
	 */
	void loginByCode(String cellNo, String msgCode);
	
}
