/*
 * Lazily created singleton whose getters and setters forward to static
 * ApplicationSharedPreferences methods for message-receive status, locker status, policy query
 * type and locker password number. Every value except message-receive status is keyed by a mobile
 * number. The instance holds no state, and each method takes its own Context, so the Context
 * passed to getIntance matters only for the first call's signature.
 */
package com.lorvirel.eb.common.settings;

import android.content.Context;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class ApplicationSetting {
	private static ApplicationSetting applicationSetting = null;
	
	public static ApplicationSetting getIntance(Context context){
		if(applicationSetting == null){
			applicationSetting = new ApplicationSetting(context);		
			
		}
		return applicationSetting;
	}
	
	/**
	 * The Context is not stored; all values live in shared preferences.
	 */
	private ApplicationSetting(Context context){
	
	}
	
	
	public int getMsgReceiveStatus(Context ctx) {
		int msgStatus = ApplicationSharedPreferences.getMsgReceiveStatus(ctx);
		return msgStatus;
	}
	
	public void setMsgReceiveStatus(Context ctx,int msgStatus) {
		ApplicationSharedPreferences.setMsgReceiveStatus(ctx, msgStatus);
	}
	
	public int getLockerStatus(Context ctx,String mobileNo) {
		int lockerStatus = ApplicationSharedPreferences.getLockerStatus(ctx, mobileNo);
		return lockerStatus;
	}
	
	/**
	 * Argument order differs between setters: this one takes status before mobileNo, while
	 * setpolicyQueryType takes mobileNo before the value.
	 */
	public void setLockerStatus(Context ctx,int lockerStatus,String mobileNo) {
		ApplicationSharedPreferences.setLockerStatus(ctx, lockerStatus, mobileNo);
	}
	
	
	public int getpolicyQueryType(Context ctx,String mobileNo) {
		int policyQueryType = ApplicationSharedPreferences.getPolicyQueryType(ctx, mobileNo);
		return policyQueryType;
	}
	
	public void setpolicyQueryType(Context ctx,String mobileNo,int policyQueryType) {
		ApplicationSharedPreferences.setPolicyQueryType(ctx, mobileNo, policyQueryType);
	}
	
	/**
	 * 手势密码
	 * @param ctx
	 * @param mobileNo
	 * @return
	 */
	public String getLockerPswNum(Context ctx,String mobileNo) {
		String lockerPswNum = ApplicationSharedPreferences.getLockerPasswordNum(ctx, mobileNo);
		return lockerPswNum;
	}
	
	/**
	 * 手势密码
	 * @param ctx
	 * @param mobileNo
	 * @param lockerPswNum
	 */
	public void setLockerPswNum(Context ctx,String lockerPswNum,String mobileNo) {
		// The password comes before mobileNo here, which is the reverse of the documented
		// parameter order.
		ApplicationSharedPreferences.setLockerPasswordNum(ctx, lockerPswNum, mobileNo);
	}
}
