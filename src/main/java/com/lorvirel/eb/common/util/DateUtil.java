/*
 * Parses and formats yyyy-MM-dd dates and works out the first day of a month shifted from a given
 * date, returned either as a Date or as text.
 */
package com.lorvirel.eb.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具, 文本格式为 yyyy-MM-dd
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * yyyy-MM-dd 开头的文本转为日期(后面的时间部分忽略), 无法解析时为 null
	 */
	public static Date StringToDate(String str) {
		if (str == null) {
			return null;
		}
		try {
			// A new formatter is made each call as SimpleDateFormat is not thread-safe; parse
			// reads from the start and ignores trailing text.
			return new SimpleDateFormat(DATE_FORMAT).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 给定日期的上个月 1 号(0 点)
	 */
	public static Date getFirstDayOfPreMonth(Date date) {
		return getFirstDayOfMonth(date, -1);
	}

	/**
	 * 给定日期所在月的 1 号, yyyy-MM-dd
	 */
	public static String getFirstDayOfNowMonth(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(getFirstDayOfMonth(date, 0));
	}

	/**
	 * 给定日期的上上个月 1 号, yyyy-MM-dd
	 */
	public static String getFirstDayOfTwoMonthAgo(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(getFirstDayOfMonth(date, -2));
	}

	private static Date getFirstDayOfMonth(Date date, int monthOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The day is set to 1 before the month shift, so e.g. 2021-03-31 with offset −1 gives
		// 2021-02-01 rather than overflowing.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Time fields are zeroed so the result is midnight of that day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.MONTH, monthOffset);
		return calendar.getTime();
	}
}
