/*
 * Gathers a one-time snapshot of the device and app: version code and name, package name, model,
 * telephony identifiers, network details, screen-size bucket, push token and channel code. The
 * snapshot lives in one lazily built shared instance. While it is built, the constructor writes
 * the device id, the push token and a summary string to ApplicationSharedPreferences. The channel
 * code comes from ChannelInfo's no-argument lookup, which reads MainApplication.context, so the
 * first getIntance call must come after the application's onCreate.
 */
package com.lorvirel.eb.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.network.ConnectionManager;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.umeng.message.UmengRegistrar;

public class AppEnvironment {
	
	public static final String SCREEN_SIZE_LDPI = "ldpi";
	public static final String SCREEN_SIZE_MDPI = "mdpi";
	public static final String SCREEN_SIZE_HDPI = "hdpi";
	public static final String SCREEN_SIZE_XHDPI = "xhdpi";
	public static final String SCREEN_SIZE_XXHDPI = "xxhdpi";
	
	private static AppEnvironment appEnvironment = null;
	
	/**
	 * Fixed platform tag that is sent as-is; nothing in this class changes it.
	 */
	public String platform = "01";
	public String system_version = Build.VERSION.RELEASE;
	public int app_version;
	public String versionName;
	public String app_name;
	public String model;
	public String imei;
	String deviceId;
	public String imsi;
	public String network_operator;
	public String network_type;
	public String screen_size;
	public int screen_width;
	public int screen_height;
	public String device_token;
	public String publicAccountId;
	
	private AppEnvironment(Context context){
		
		this.app_version = getLocalVersion(context);
		
		this.versionName = getLocalversionName(context);
		
		this.app_name = context.getPackageName();
		
		this.model = Build.MODEL;
		
		TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		
		try { // Android 10 起普通应用读取这些标识会抛出 SecurityException, 读不到时留空
		this.imei = tm.getSimSerialNumber();
		
		this.deviceId = tm.getDeviceId();
		
		this.imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			LorviRelLog.logInfo("AppEnvironment: " + e.getMessage());
		}
		// If the telephony read threw, deviceId is still null here and null is what gets stored.
		ApplicationSharedPreferences.setDeviceId(this.deviceId);
		
		// Outside the try block, so a failure here is not caught by the SecurityException handler
		// above.
		this.network_operator = tm.getNetworkOperatorName();
		
		this.network_type = ConnectionManager.getAPNType(context);
		
		this.screen_size = context.getResources().getString(R.string.SCREEN_SIZE);
		
		// Uses the push registration id when it is non-empty and saves it. If the id is null or
		// empty, the last saved token is used instead, so a previously registered device keeps its
		// token.
		device_token = UmengRegistrar.getRegistrationId(context);
		if(device_token == null || device_token.length()==0){
			device_token = ApplicationSharedPreferences.getDeviceToken();
		}
		else{
			ApplicationSharedPreferences.setDeviceToken(device_token);
		}
		
		// Gets the stored or manifest channel code with every "X" removed, for example "X000"
		// becomes "000".
		publicAccountId = ChannelInfo.getChannelCode();
		
		// With system_version "10", app_version 23, versionName "2.1", model "M1" and channel
		// "000", the saved string is
		// "system_version:10,app_version:23,versionName:2.1,model:M1,publicAccountId:000".
		String system_info = "system_version:"+system_version 
				+",app_version:"+app_version 
				+",versionName:"+versionName
				+",model:" + model
				+",publicAccountId:" + publicAccountId;
		ApplicationSharedPreferences.setSystemInfo(system_info);
		
	}
	
	/**
	 * The context is used only by the first call that builds the instance; later calls ignore
	 * their argument and return the same object.
	 */
	public static AppEnvironment getIntance(Context context){
		
		if(appEnvironment == null){
			appEnvironment = new AppEnvironment(context);
		}
		
		return appEnvironment;
	}
	
	/**
	 * Returns 0 when the package lookup throws NameNotFoundException.
	 */
	private int getLocalVersion(Context ctx) {  
	        int localVersion = 0;  
	        try {  
	            PackageInfo packageInfo = ctx.getApplicationContext()  
	                    .getPackageManager()  
	                    .getPackageInfo(ctx.getPackageName(), 0);  
	            localVersion = packageInfo.versionCode;  
	        } catch (PackageManager.NameNotFoundException e) {  
	            e.printStackTrace();  
	        }  
	        return localVersion;  
	    }
	 /**
	  * Returns "0" when the lookup fails; otherwise it returns whatever versionName the package
	  * info holds.
	  */
	 private String getLocalversionName(Context ctx) {  
	        String localVersionName = "0";  
	        try {  
	            PackageInfo packageInfo = ctx.getApplicationContext()  
	                    .getPackageManager()  
	                    .getPackageInfo(ctx.getPackageName(), 0);  
	            localVersionName = packageInfo.versionName;  
	        } catch (PackageManager.NameNotFoundException e) {  
	            e.printStackTrace();  
	        }  
	        return localVersionName;  
	    }

	
	/**
	 * Logs only some of the fields; app_version, versionName, deviceId and publicAccountId are
	 * left out.
	 */
	public void printAppEnvironment(){
		
		LorviRelLog.logInfo("platform="+this.platform+
							"; system_version="+this.system_version+
							"; model="+this.model+
							"; imei="+this.imei+
							"; imsi="+this.imsi+
							"; network_operator="+this.network_operator+
							"; network_type="+this.network_type+
							"; screen_width="+this.screen_width+
							"; screen_height="+this.screen_height+
							"; device_token="+device_token);
		
	}
	
}
