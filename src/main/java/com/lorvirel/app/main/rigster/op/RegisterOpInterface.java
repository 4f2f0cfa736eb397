/*
 * Declares the registration, verification-code, password-reset and write-off operations. Every
 * method returns void, so an implementation must deliver results another way, as
 * RegisterHttpPostOp does by passing a handler to each post.
 */
package com.lorvirel.app.main.rigster.op;

public interface RegisterOpInterface {

	public void checkMobileNoUsed(String mobileNo, String deviceId);

	public void sendSmsCode7(String graphicCode, String mobileNo, String bizType);

	public void sendSmsCode(String mobileNo, String bizType);

	public void timeInterval(String mobileNo);

	public void saveRegInfo(String password, String adSrc);

	/**
	 * checkCode and checkCodeV7 share the leading (otpCode, empId, mobileNo) order, and
	 * checkCodeV7 adds bizType at the end.
	 */
	public void checkCode(String otpCode, String empId, String mobileNo);

	public void checkCodeV7(String otpCode, String empId, String mobileNo, String bizType);

	public void getGraphicCode();

	public void checkGraphicCode(String graphicCode, String mobileNo);

	public void checkSmsCode(String mobile, String sms, String userId);

	public void resetPasswordWithSmsCode(String mobile, String password, String userId);

	public void writeOffAccount();

	public void sendSmsCodeV8(String mobileNo, String bizType, String useType);

	/**
	 * Parameter order is mobileNo then sms, the reverse of checkCode. Swapping them compiles
	 * silently.
	 */
	public void checkCodeV8(String mobileNo, String sms);

}
