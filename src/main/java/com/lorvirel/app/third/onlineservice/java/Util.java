/*
 * Two stateless static helpers for chat screens: one converts dp values to pixels, the other turns
 * a message timestamp into a short label relative to the current day.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天用的小工具：dp 转 px、消息时间显示。
 */
public class Util {

	public static int dip2px(Context context, int dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; for
		// example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 消息时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
	 */
	public static String getChatTime(long timesamp) {
		Date date = new Date(timesamp);
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		// The yesterday test runs before the same-year test so that a message from December 31,
		// viewed on January 1, still reads as yesterday even though the two day-of-year values are
		// unrelated.
		if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			// Within the same year, 0 means today and 1 means yesterday; any other difference,
			// including a negative one for a future timestamp, gets the month-day form.
			int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
			} else if (days == 1) {
				return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
			}
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

}
