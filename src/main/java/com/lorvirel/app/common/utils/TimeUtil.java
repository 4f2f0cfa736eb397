/*
 * Click throttling shared across callers through one static timestamp, plus date and duration
 * formatting.
 */
package com.lorvirel.app.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具, getCurrTime 继承自 eb
 */
public class TimeUtil extends com.lorvirel.eb.common.util.TimeUtil {

	//两次点击的最小间隔
	private static final int MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * Shared by every caller, so a click anywhere within a second of the last accepted one is
	 * rejected.
	 */
	private static long lastClickTime = 0;

	/**
	 * true: 距上次点击已超过 1 秒, 本次点击有效; false: 重复点击
	 */
	public static synchronized boolean isFastClick() {
		long curClickTime = System.currentTimeMillis();
		if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			// Only accepted clicks move the timestamp; rejected ones do not extend the wait.
			lastClickTime = curClickTime;
			return true;
		}
		return false;
	}

	/**
	 * 当天日期 yyyy-MM-dd
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 秒数转为 mm:ss (超过一小时为 HH:mm:ss)
	 */
	public static String secToTime(int time) {
		if (time <= 0) {
			return "00:00";
		}
		int minute = time / 60;
		if (minute < 60) {
			int second = time % 60;
			return unitFormat(minute) + ":" + unitFormat(second);
		}
		int hour = minute / 60;
		minute = minute % 60;
		// 3725 seconds gives 62 minutes, so hour 1, minute 2, second 5, formatted "01:02:05"; 125
		// seconds gives "02:05".
		int second = time - hour * 3600 - minute * 60;
		return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
	}

	private static String unitFormat(int i) {
		// Pads single digits to two.
		return i >= 0 && i < 10 ? "0" + i : "" + i;
	}
}
