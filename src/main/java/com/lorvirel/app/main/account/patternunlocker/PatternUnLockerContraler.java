/*
 * Static helpers that write the gesture pattern and the lock status through
 * ApplicationSharedPreferences, keyed by user id. Passing an empty string clears the pattern, and
 * PatternUnLockerServer treats an empty pattern as "no lock". reSetTempLockerPsw stores under the
 * fixed id "0" instead of a real user.
 */
package com.lorvirel.app.main.account.patternunlocker;

import android.app.Activity;
import android.content.Context;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;

public class PatternUnLockerContraler {
	/**
	 * DES:清除手势密码
	 * @param paramContext
	 */
	public static void clearLockerPsw(Context paramContext, String userId)
	{
		ApplicationSharedPreferences.setLockerPasswordNum(paramContext, "",userId);
	}
	
	/**
	 * DES:设置手势密码
	 * @param paramContext
	 * @param paramString
	 */
	public static void reSetLockerPsw(Context paramContext,String paramString,String userId)
	{
		ApplicationSharedPreferences.setLockerPasswordNum(paramContext, paramString,userId);
	}
	
	public static void registSetLockerPassword(Activity mAppAct,String psw){
		String userId = ((MainApplication)mAppAct.getApplication()).getApplicationSetting().getLockerPswNum(mAppAct, "0");
		((MainApplication)mAppAct.getApplication()).getApplicationSetting().setLockerPswNum(mAppAct, userId, psw);
	}
	
	public static void reSetTempLockerPsw(Context paramContext,String paramString)
	{
		ApplicationSharedPreferences.setLockerPasswordNum(paramContext, paramString,"0");
	}
	
	public static void closeLockerStatus(Activity paramContext,String userId)
	{
		// Writes status 1. The service opens the lock screen only when the status is 0, so this
		// stops the prompt for this user.
		ApplicationSharedPreferences.setLockerStatus(paramContext, 1,userId);
	}
}
