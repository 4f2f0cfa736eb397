/*
 * Resolves the distribution channel code. A value already in preferences wins. Otherwise the
 * manifest meta-data entry app_key is used, or X011 if that entry is absent. The choice is saved,
 * so later calls return the same code. Both getChannelCode variants also leave the result in the
 * static field.
 */
package com.lorvirel.app.common.environment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

public class ChannelInfo {

	private static String chaneel_id;

	public static String getChannelCode (Context context) {
		String chanelCode = ApplicationSharedPreferences.getChannelId(context);
		String key = getMetaData(context, "app_key");
		if (chanelCode == null || chanelCode.length() == 0) {
			chaneel_id = key;
			if (chaneel_id == null) {
				chaneel_id = "X011";
			}
			ApplicationSharedPreferences.setChannelId(context, chaneel_id);
		} else {
			chaneel_id = chanelCode;
		}
		return chaneel_id;
	}

	/**
	 * Same lookup through MainApplication.context, which must already be set; the result has every
	 * X removed, so X011 becomes 011.
	 */
	public static String getChannelCode () {
		String chanelCode = ApplicationSharedPreferences.getChannelId(MainApplication.context);
		String key = getMetaData(MainApplication.context, "app_key");
		if (chanelCode == null || chanelCode.length() == 0) {
			chaneel_id = key;
			if (chaneel_id == null) {
				chaneel_id = "X011";
			}
			ApplicationSharedPreferences.setChannelId(MainApplication.context, chaneel_id);
		} else {
			chaneel_id = chanelCode;
		}
		return chaneel_id.replace("X", "");
	}

	/**
	 * Returns the meta-data value as a string, or null when the key is missing or any exception
	 * occurs, including an absent metaData bundle.
	 */
	public static String getMetaData(Context context, String key){
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(applicationInfo != null){
				Object object = applicationInfo.metaData.get(key);
				if(object != null){
					return object.toString();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
