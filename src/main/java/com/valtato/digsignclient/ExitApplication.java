/*
 * Keeps one process-wide list of open activities behind a lazily created synchronized singleton;
 * each add first prunes activities that are finishing.
 */
package com.valtato.digsignclient;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记下签名客户端打开的界面
 */
public class ExitApplication {

	private static ExitApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	/**
	 * 加入一个界面，同时去掉已经关闭的
	 */
	public synchronized void addActivity(Activity activity) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		// No duplicate check: adding the same activity twice stores it twice.
		activityList.add(activity);
	}
}
