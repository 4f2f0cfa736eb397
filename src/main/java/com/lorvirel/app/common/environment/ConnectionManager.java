/*
 * Classifies the device's active network using ConnectivityManager. getNetworkState returns one of
 * three constants (none, WiFi or mobile), and getAPNType returns a finer label based on the mobile
 * subtype. Both get their data from getActiveNetworkInfo, which returns null for a null context or
 * a missing service. Both treat null, or a network that is present but not connected, as no
 * network.
 */
package com.lorvirel.app.common.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class ConnectionManager {

	public static final String NETWORK_NONE = "NETWORK_NONE";
	public static final String NETWORK_WIFI = "NETWORK_WIFI";
	public static final String NETWORK_MOBILE = "NETWORK_MOBILE";

	/**
	 * 无网络 NETWORK_NONE, WIFI 为 NETWORK_WIFI, 其余连接为 NETWORK_MOBILE
	 */
	public static String getNetworkState(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}
		// Any other connected type, such as Ethernet, is also reported as mobile here.
		return NETWORK_MOBILE;
	}

	/**
	 * 接入类型: "wifi", "2G", "3G", "4G", "mobile"; 无网络为 "none"
	 */
	@SuppressWarnings("deprecation")
	public static String getAPNType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Subtypes are grouped by generation: for example, HSPAP gives "3G" and LTE gives
			// "4G". Any subtype not listed falls through to "mobile".
			switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "2G";
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return "3G";
				case TelephonyManager.NETWORK_TYPE_LTE:
					return "4G";
				default:
					return "mobile";
			}
		}
		// Reached by connected types that are neither WiFi nor mobile.
		return "mobile";
	}

	@SuppressWarnings("deprecation")
	protected static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
