/*
 * Static helpers that write the pattern password and the lock status into
 * ApplicationSharedPreferences keyed by user id, where the id "0" holds a temporary password set
 * while no user is logged in.
 */
package com.lorvirel.eb.account.patternunlocker;

import android.app.Activity;
import android.content.Context;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class PatternUnLockerContraler {
	public static void clearLockerPsw(Context context,String userId){
		ApplicationSharedPreferences.setLockerPasswordNum(context, "",userId);
	}
	public static void reSetLockerPsw(Context context,String password,String userId){
		ApplicationSharedPreferences.setLockerPasswordNum(context, password,userId);
	}
	public static void registSetLockerPassword(Activity activity,String userId) {
		// Copies the password stored under the temporary id "0" into userId's slot; the temporary
		// slot itself is left unchanged.
		String tempPassword = ((MainApplication)activity.getApplication()).getApplicationSetting().getLockerPswNum(activity, "0");
		((MainApplication)activity.getApplication()).getApplicationSetting().setLockerPswNum(activity, tempPassword,userId);
	}
	
	public static void reSetTempLockerPsw(Context context,String password){
		ApplicationSharedPreferences.setLockerPasswordNum(context, password, "0");
	}
	
	public static void closeLockerStatus(Activity activity,String userId){
		// Status 1 means the lock is off; PatternUnLockerSettingActivity writes 0 when a pattern
		// is set successfully.
		int ISCLOSE = 1;
		ApplicationSharedPreferences.setLockerStatus(activity, ISCLOSE, userId);
	}
}
