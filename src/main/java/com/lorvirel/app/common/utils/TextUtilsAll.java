/*
 * String checks that treat the literal "null" as empty, and removal of whitespace.
 */
package com.lorvirel.app.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class TextUtilsAll {

	/**
	 * null、空串或 "null" 视为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/**
	 * 去掉空格、回车、换行、制表符
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// \s* also covers tab, CR and LF, so all whitespace is removed: "a b\n" becomes "ab".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
}
