/*
 * Declares the account operations that AccountHttpPostOp implements. Every method returns void and
 * only starts a request, so any outcome has to come back through the handlers the implementation
 * creates rather than as a return value.
 */
package com.lorvirel.eb.account.op;

public interface AccountOpInterface {
	
	/**
	 * 检查用户是否存在
	 */
	public void checkUserExists(String mobileNo,String deviceId);
	
	/**
	 * 重置用户密码
	 */
	public void resetUserPassword(String userId,String pass1,String otpCode);
	
	/**
	 * 修改用户密码
	 */
	public void updateUserPassword(String userId,String oldPassword,String newPassword);
	
	/**
	 * 判断用户系统信息是否存在
	 */
	public void checkUserInfoExists(String userId);
	
	/**
	 *  绑定和解绑、修改绑定
	 */	
	public void checkUserInfo(String userId,
			 String clientName,
			 String idType,
			 String idNo,
			 String sexCode,
			 String birthday);
	
	/**
	 * 获取用户信息
	 */
	public void getUserInfo(String userId);

	/**
	 * @param mobleNo
	 * @param userId
	 * @param otpCode
	 * 修改手机号码
	 */
	public void updateMobileNo(String mobleNo,String userId,String otpCode);
	
	/**
	 *  绑定和解绑、修改绑定
	 */	
	public void saveUserInfo(String userId,
			 String clientName,
			 String idType,
			 String idNo,
			 String sexCode,
			 String birthday);
	
	
	/**
	 * Takes no arguments; the request the implementation sends for it carries an empty param
	 * object.
	 */
	public void masGetLoginInfo();
	
}
