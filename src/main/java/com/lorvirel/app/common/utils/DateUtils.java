/*
 * Turns a Date, or text parsed by stringToDate2, into a yyyy-MM month label or the first day of
 * that month, shifted back zero, one or two months. Every public month method funnels into
 * monthOf; the String overloads substitute the current time when the text cannot be parsed.
 */
package com.lorvirel.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具; 月份为 yyyy-MM
 */
public class DateUtils {

	private static final String MONTH_FORMAT = "yyyy-MM";

	private static String monthOf(Date date, int monthsAgo) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar.add carries into the year, so two months back from January gives November of
		// the previous year.
		calendar.add(Calendar.MONTH, -monthsAgo);
		return new SimpleDateFormat(MONTH_FORMAT).format(calendar.getTime());
	}

	/**
	 * 文本日期: 纯数字为毫秒数, 否则按 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 解析; 失败返回当前时间
	 */
	private static Date parse(String date) {
		Date d = stringToDate2(date);
		return d == null ? new Date() : d;
	}

	/**
	 * 本月 yyyy-MM
	 */
	public static String getMonthOfCountMonth(Date date) {
		return monthOf(date, 0);
	}

	public static String getMonthOfCountMonth(String date) {
		return monthOf(parse(date), 0);
	}

	/**
	 * 上月 yyyy-MM
	 */
	public static String getMonthOfOneMonthAgo(Date date) {
		return monthOf(date, 1);
	}

	public static String getMonthOfOneMonthAgo(String date) {
		return monthOf(parse(date), 1);
	}

	/**
	 * 两个月前 yyyy-MM
	 */
	public static String getMonthOfTwoMonthAgo(Date date) {
		return monthOf(date, 2);
	}

	public static String getMonthOfTwoMonthAgo(String date) {
		return monthOf(parse(date), 2);
	}

	/**
	 * 本月第一天 yyyy-MM-dd
	 */
	public static String getFirstDayOfNowMonth(Date date) {
		return monthOf(date, 0) + "-01";
	}

	/**
	 * 两个月前的第一天 yyyy-MM-dd
	 */
	public static String getFirstDayOfTwoMonthAgo(Date date) {
		return monthOf(date, 2) + "-01";
	}

	/**
	 * 纯数字为毫秒数, 否则按 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 解析; 失败返回 null
	 */
	public static Date stringToDate2(String date) {
		if (date == null || date.length() == 0) {
			return null;
		}
		// All-digit text is taken as epoch milliseconds.
		if (date.matches("\\d+")) {
			return new Date(Long.parseLong(date));
		}
		// The full pattern is tried first because parse accepts a leading match: "yyyy-MM-dd"
		// would also take a string with a time and silently drop the time.
		String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
		for (String format : formats) {
			try {
				return new SimpleDateFormat(format).parse(date);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		// Null also covers empty input and text that fits neither pattern.
		return null;
	}
}
