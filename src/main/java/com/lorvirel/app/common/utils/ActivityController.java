/*
 * Keeps a static list of activities that every method locks on. addActivity skips an activity
 * already in the list, so it holds no duplicates. finishActivityAll empties the list and finishes
 * each entry that is not already finishing.
 */
package com.lorvirel.app.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有打开的界面, 退出时统一关闭
 */
public class ActivityController {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static synchronized void finishActivityAll() {
		// The loop runs over a copy, and the list is cleared first, so a removeActivity call made
		// while finishing cannot disturb the loop.
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
