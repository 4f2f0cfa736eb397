package com.lorvirel.app.main.rigster.op;

/**
 * Every operation returns void. In RegisterHttpPostOp the outcome arrives later through the
 * handler attached to each request.
 */
public interface RegisterOpInterface {

	public void checkMobileNoUsed(String mobileNo, String appName);

	public void sendSmsCode7(String mobileNo, String appName, String idNo);

	public void sendSmsCode(String mobileNo, String appName);

	public void timeInterval(String mobileNo);

	public void saveRegInfo(String mobileNo, String password);

	public void checkCode(String mobileNo, String sms, String appName);

	public void checkCodeV7(String mobileNo, String sms, String appName, String IdNo);

	public void getGraphicCode();

	public void checkGraphicCode(String graphicId, String appName);

	public void checkSmsCode(String mobile, String sms, String appName);

	public void resetPasswordWithSmsCode(String mobile, String smscode, String password);

	public void writeOffAccount();

	public void sendSmsCodeV8(String mobileNo, String appName, String idNo);

	/**
	 * Parameter order is sms then mobileNo, the reverse of checkCode. Swapping them compiles
	 * silently.
	 */
	public void checkCodeV8(String sms, String mobileNo);

}
