/*
 * Collects app and device facts once per process into the public fields of a lazily built
 * singleton: package name, version code and name, OS release and model, carrier name, network
 * type, screen size in pixels, channel code and a stored device token. The constructor also makes
 * sure a random device id exists in ApplicationSharedPreferences and writes a summary string of
 * versions, model and channel back there. getIpAddressString is a separate static helper that
 * scans the network interfaces.
 */
package com.lorvirel.app.common.environment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class AppEnvironment {
	
	public static final String SCREEN_SIZE_LDPI = "ldpi";
	public static final String SCREEN_SIZE_MDPI = "mdpi";
	public static final String SCREEN_SIZE_HDPI = "hdpi";
	public static final String SCREEN_SIZE_XHDPI = "xhdpi";
	public static final String SCREEN_SIZE_XXHDPI = "xxhdpi";

	/**
	 * 应用
	 */
	public String app_name;

	/**
	 * 应用版本号
	 */
	public int app_version;

	/**
	 * 版本名称
	 */
	public String versionName;

	/**
	 * 平台
	 */
	public String platform = "01";

	/**
	 * OS系统版本
	 */
	public String system_version = Build.VERSION.RELEASE;

	/**
	 * 系统型号
	 */
	public String system_Model = Build.MODEL;
	
	/**
	 * 手机型号
	 */
	public String model;
	
	/**
	 * 设备id
	 */
	public String imei;
	
	/**
	 * 手机卡id
	 */
	public String imsi;
	
	/**
	 * 设备token
	 */
	public String device_token;

	/**
	 * 运营商
	 */
	public String network_operator;

	/**
	 * 网络类型
	 */
	public String network_type;

	/**
	 * 手机屏幕宽度
	 */
	public int screen_width;

	/**
	 * 手机屏幕高度
	 */
	public int screen_height;
	
	/**
	 * 手机屏幕分辨率
	 */
	public String screen_size;
	
	/**
	 * Channel code from ChannelInfo.getChannelCode() with every X removed, for example 011 for a
	 * stored X011.
	 */
	public String publicAccountId;

	/**
	 * The channel is read through ChannelInfo.getChannelCode(), which uses
	 * MainApplication.context, so the application must have finished onCreate before the first
	 * getIntance call.
	 */
	private AppEnvironment(Context context) {
		app_version = getLocalVersion(context);
		versionName = getLocalversionName(context);
		app_name = context.getPackageName();
		model = android.os.Build.MODEL;
		TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		// A random UUID is stored as the device id once; later launches keep the stored one.
		if (ApplicationSharedPreferences.getDeviceId().length() == 0) {
			ApplicationSharedPreferences.setDeviceId(UUID.randomUUID().toString());
		}
		network_operator = mTelephonyMgr.getNetworkOperatorName();
		network_type = ConnectionManager.getAPNType(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screen_width = metrics.widthPixels;
		screen_height = metrics.heightPixels;


		// An empty or missing token is filled from preferences; a present one is saved to them.
		if(device_token == null || device_token.length() == 0){
			device_token = ApplicationSharedPreferences.getDeviceToken();
		} else {
			ApplicationSharedPreferences.setDeviceToken(device_token);
		}

		publicAccountId = ChannelInfo.getChannelCode();

		// Example: release 9, code 12, name 1.2.0, model M1 and channel 011 give
		// system_version:9,app_version:12,versionName:1.2.0,model:M1,publicAccountId:011.
		String systemInfo = "system_version:" + system_version + "," + "app_version:" + app_version + "," +
				"versionName:" + versionName + "," + "model:" + model+","+"publicAccountId:" + publicAccountId;
		ApplicationSharedPreferences.setSystemInfo(systemInfo);
	}
	
	private static AppEnvironment appEnvironment;
	/**
	 * The first caller's Context builds the instance; later calls return that instance and ignore
	 * their Context.
	 */
	public static AppEnvironment getIntance(Context context){
		if(appEnvironment == null){
			
			appEnvironment = new AppEnvironment(context);
		}
		return appEnvironment;
	}

	/**
	 * Returns the installed versionCode, or 0 if the package lookup throws NameNotFoundException.
	 */
	private int getLocalVersion(Context context) {
		int versionCode = 0;
		try {
			PackageManager manager = context.getApplicationContext()
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
	}
		return versionCode;
	}
	
	/**
	 * Returns the installed versionName, or the string "0" if the package lookup throws
	 * NameNotFoundException.
	 */
	private String getLocalversionName(Context context) {
		String versionName = "0";
		try {
			PackageManager manager = context.getApplicationContext()
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns the first non-loopback IPv4 address in the order the interfaces and their addresses
	 * are enumerated. IPv6 addresses are skipped. An empty string means none was found or
	 * enumeration threw SocketException.
	 */
	public static String getIpAddressString() {
		try {
			for (Enumeration<NetworkInterface> enNetI = NetworkInterface
					.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
				NetworkInterface netI = enNetI.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = netI
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
