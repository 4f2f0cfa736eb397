/*
 * Stores and reads the service list in application preferences as a version number plus one string
 * in which each address is followed by ";".
 */
package com.lorvirel.eb.base.servicelist;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.util.Vector;

public class ServiceListManager {
	/**
	 * Splits the stored string on ";". String.split drops trailing empty strings, so "a;b;" yields
	 * [a, b].
	 */
	public static ServiceList getServiceList() {
		int version = getServiceListVersion();
		String ip_list_str = ApplicationSharedPreferences.getServiceIpList();
		String[] items = ip_list_str.split(";");
		Vector<String> ip_list_vector = new Vector<String>();
		for (int i = 0; i < items.length; i++) {
			ip_list_vector.addElement(items[i]);
		}
		ServiceList serviceList = new ServiceList(version, ip_list_vector);
		return serviceList;
	}

	public static String getUnTestServiceIp(Vector<String> ipList) {
		return null;
	}

	/**
	 * A null list changes nothing. Otherwise the version is written first, then the addresses: for
	 * example, [a, b] is stored as "a;b;".
	 */
	public static void updateServiceList(int version, Vector<String> ipList) {
		if (ipList != null) {
			ApplicationSharedPreferences.setServiceIpListVersion(version);
			String ips = "";
			for (int i = 0; i < ipList.size(); i++) {
				ips += ipList.elementAt(i) + ";";
			}
			ApplicationSharedPreferences.setServiceIpList(ips);
		}
	}

	public static void setServiceListVersion(int version) {
		ApplicationSharedPreferences.setServiceIpListVersion(version);
	}

	public static int getServiceListVersion() {
		return ApplicationSharedPreferences.getServiceIpVersion();
	}
}
