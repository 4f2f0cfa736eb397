/*
 * Keeps a process-wide list of server addresses, each marked current, tested or untested, plus the
 * chosen current address, all in static fields. getIntance builds the list once from the stored
 * service list and the saved address. getNextIp moves to the next untested address.
 * updateIpStatusList rebuilds the marks after the stored list changes.
 */
package com.lorvirel.eb.base.servicelist;

import android.util.Log;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.util.Vector;

public class IpHandler {
	private static IpHandler handler = null;
	private static Vector<IpStatus> ipStatusList = null;
	private static String currIp = null;

	private IpHandler() {
	}

	/**
	 * Demotes every entry marked current to tested before another entry is made current.
	 */
	private void clearCurrIp() {
		for (int i = 0; i < ipStatusList.size(); i++) {
			if (ipStatusList.elementAt(i).status == IpStatus.STATUS_CURR) {
				ipStatusList.elementAt(i).status = IpStatus.STATUS_TESTED;
			}
		}
	}

	/**
	 * On the first call, marks the entry equal to the saved address as current and all others
	 * untested. If none matches, the first entry becomes current and is saved back to preferences.
	 * For example, [a,b,c] with saved b gives [untested, current, untested]. Later calls return
	 * the same instance without rereading.
	 */
	public static IpHandler getIntance() {
		if (handler == null) {
			handler = new IpHandler();
			ipStatusList = new Vector<IpStatus>();
			Vector<String> ipList = ServiceListManager.getServiceList().ip_list;
			currIp = ApplicationSharedPreferences.getCurrServiceIp();
			Log.i("sino", "currIP=" + currIp);
			boolean getIp = false;
			for (int i = 0; i < ipList.size(); i++) {
				if (currIp.equals(ipList.get(i))) {
					ipStatusList.addElement(new IpStatus(IpStatus.STATUS_CURR,
							ipList.elementAt(i)));
					getIp = true;
				} else {
					ipStatusList.addElement(new IpStatus(
							IpStatus.STATUS_UNTEST, ipList.elementAt(i)));
				}
			}
			if (!getIp) {
				ipStatusList.firstElement().status = IpStatus.STATUS_CURR;
				currIp = ipStatusList.firstElement().ip;
				ApplicationSharedPreferences.setCurrServiceIp(currIp);
			}
		}
		return handler;
	}

	public String getCurrIp() {
		return currIp;
	}

	/**
	 * Takes the first untested entry in list order, makes it current and returns it; the old
	 * current entry becomes tested. Returns null once nothing is untested. For example, [a
	 * current, b untested] returns b and leaves [a tested, b current]. The new address is not
	 * written to preferences here.
	 */
	public String getNextIp() {
		if (ipStatusList != null) {
			for (int i = 0; i < ipStatusList.size(); i++) {
				IpStatus status = ipStatusList.elementAt(i);
				if (status.status == IpStatus.STATUS_UNTEST) {
					clearCurrIp();
					status.status = IpStatus.STATUS_CURR;
					currIp = status.ip;
					return status.ip;
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same matching as getIntance against the freshly stored list, so all tested marks
	 * are lost and every non-current entry is untested again.
	 */
	public void updateIpStatusList() {
		Vector<String> ipList = ServiceListManager.getServiceList().ip_list;
		ipStatusList.clear();
		boolean getIp = false;
		for (int i = 0; i < ipList.size(); i++) {
			if (currIp.equals(ipList.get(i))) {
				ipStatusList.addElement(new IpStatus(IpStatus.STATUS_CURR,
						ipList.elementAt(i)));
				getIp = true;
			} else {
				ipStatusList.addElement(new IpStatus(IpStatus.STATUS_UNTEST,
						ipList.elementAt(i)));
			}
		}
		if (!getIp) {
			ipStatusList.firstElement().status = IpStatus.STATUS_CURR;
			currIp = ipStatusList.firstElement().ip;
			ApplicationSharedPreferences.setCurrServiceIp(currIp);
		}
	}
}
