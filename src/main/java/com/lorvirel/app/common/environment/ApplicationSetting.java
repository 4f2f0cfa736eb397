/*
 * Gives one shared object through which callers read and write the app-wide message receiving
 * status and the per-customer locker status, locker password number and policy query type. Each
 * method forwards straight to ApplicationSharedPreferences, so no value is held here.
 */
package com.lorvirel.app.common.environment;

import android.content.Context;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

public class ApplicationSetting {

	private ApplicationSetting(Context context) {
	}
	private static ApplicationSetting applicationSetting;
	/**
	 * Creates the instance on the first call and returns it afterwards; the Context passed in is
	 * not stored.
	 */
	public static ApplicationSetting getIntance(Context context){
		if(applicationSetting == null){
			applicationSetting = new ApplicationSetting(context);
		}
		return applicationSetting;
	}
	public int getMsgReceiveStatus (Context context) {
		return ApplicationSharedPreferences.getMsgReceiveStatus(context);
	}

	public void setMsgReceiveStatus (Context context, int status) {
		ApplicationSharedPreferences.setMsgReceiveStatus(context, status);
	}

	/**
	 * customerNumber is forwarded with each read and write. Parameter order differs between
	 * setters: setLockerStatus takes status before customerNumber, while setpolicyQueryType and
	 * setLockerPswNum take customerNumber first.
	 */
	public int getLockerStatus (Context context, String customerNumber) {
		return ApplicationSharedPreferences.getLockerStatus(context, customerNumber);
	}

	public void setLockerStatus (Context context, int status, String customerNumber) {
		ApplicationSharedPreferences.setLockerStatus(context, status, customerNumber);
	}

	public int getpolicyQueryType (Context context, String customerNumber) {
		return ApplicationSharedPreferences.getPolicyQueryType(context, customerNumber);
	}

	public void setpolicyQueryType (Context context, String customerNumber, int status) {
		ApplicationSharedPreferences.setPolicyQueryType(context, customerNumber, status);
	}

	public String getLockerPswNum (Context context, String customerNumber) {
		return ApplicationSharedPreferences.getLockerPasswordNum(context, customerNumber);
	}

	public void setLockerPswNum (Context context, String customerNumber, String number) {
		ApplicationSharedPreferences.setLockerPasswordNum(context, customerNumber, number);
	}
}
