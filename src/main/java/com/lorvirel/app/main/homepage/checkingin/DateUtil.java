/*
 * Normalises date strings to yyyy-MM-dd by trying each accepted input pattern in turn, and formats
 * Date values the same way.
 */
package com.lorvirel.app.main.homepage.checkingin;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式工具，统一为 yyyy-MM-dd。
 */
public class DateUtil {

	private static final String PATTERN = "yyyy-MM-dd";

	/** 证件识别结果中出现的日期写法 */
	private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd", "yyyy.MM.dd", "yyyy/MM/dd", "yyyy年MM月dd日", "yyyyMMdd"};

	/**
	 * 日期转为 yyyy-MM-dd 字符串，null 返回空串。
	 */
	public static String dateToString(Date date) {
		if (date == null) {
			return "";
		}
		// A new formatter is built per call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
	}

	/**
	 * 把 2030.01.01、2030/1/1、1990年1月1日、19900101 等写法规整为 yyyy-MM-dd；
	 * 不是有效日期时返回空串（“长期”由调用方另行处理）。
	 */
	public static String validateDate(String date) {
		if (date == null) {
			return "";
		}
		String value = date.replace(" ", "").trim();
		for (String pattern : INPUT_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict parsing rejects impossible dates such as 2030.02.30 instead of rolling them
			// over.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date parsed = format.parse(value, position);
			// The whole string must be consumed, so "2030-01-01x" fails every pattern and yields
			// an empty string.
			if (parsed != null && position.getIndex() == value.length()) {
				return dateToString(parsed);
			}
		}
		return "";
	}

}
