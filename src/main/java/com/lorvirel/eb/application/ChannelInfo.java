/*
 * Resolves the app's channel code. A value already stored in preferences takes priority. Otherwise
 * it uses the manifest "app_key" meta-data, falls back to "X000" when that is missing, and saves
 * the result so later calls return the stored value. The last resolved code is also cached in a
 * shared static field.
 */
package com.lorvirel.eb.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class ChannelInfo {
	
	private static String chaneel_id;
	
	/**
	 * Returns the code unchanged, prefix included, while the no-argument version strips it.
	 */
	public static String getChannelCode(Context context){
		
		String preChannelCode = ApplicationSharedPreferences.getChannelId(context);
		
		// The manifest is read on every call, even though its value is used only when nothing is
		// stored yet.
		String xmlChannelCode = getMetaData(context, "app_key");
		
		if(preChannelCode !=null && preChannelCode.length()!=0){
			
			//本地存储渠道号
			chaneel_id = preChannelCode;
			
		}else{
			
			//上线版本xml中的渠道号
			chaneel_id = xmlChannelCode;
			
			if(chaneel_id == null){
				chaneel_id = "X000"; 
			}
			
			ApplicationSharedPreferences.setChannelId(context, chaneel_id);
		}
		
		Log.i("sino" ,"chaneel_id="+chaneel_id);
		
		return chaneel_id;
	}
	
	/**
	 * Same resolution as the Context overload, using MainApplication.context. It returns the code
	 * with every "X" removed, for example "X000" becomes "000" and "AX12X" becomes "A12".
	 */
	public static String getChannelCode(){
		
		Context context = MainApplication.context;
		
		String preChannelCode = ApplicationSharedPreferences.getChannelId(context);
		
		String xmlChannelCode = getMetaData(context, "app_key");
		
		if(preChannelCode !=null && preChannelCode.length()!=0){
			
			//本地存储渠道号
			chaneel_id = preChannelCode;
			
		}else{
			
			//上线版本xml中的渠道号
			chaneel_id = xmlChannelCode;
			
			if(chaneel_id == null){
				chaneel_id = "X000"; 
			}
			
			ApplicationSharedPreferences.setChannelId(context, chaneel_id);
		}
		
		Log.i("sino" ,"chaneel_id="+chaneel_id);
		
		return chaneel_id.replace("X","");
	}
	
	/**
	 * Any exception, including a missing meta-data bundle, makes this return null. A non-null
	 * value is converted with toString, so an integer entry 1002 becomes "1002".
	 */
	public static String getMetaData(Context context, String name) {  
		  
        try {  
            ApplicationInfo ai = context.getPackageManager()  
                    .getApplicationInfo(  
                            context.getPackageName(),  
                            PackageManager.GET_META_DATA);  
            Object value = ai.metaData.get(name);  
            if (value != null) {  
                return value.toString();  
            }  
        } catch (Exception e) {  
        }  
        return null;  
    } 
}
