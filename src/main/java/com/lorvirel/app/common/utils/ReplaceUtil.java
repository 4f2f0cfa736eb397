/*
 * String substitutions on module URLs: filling login parameters and restoring the & character.
 */
package com.lorvirel.app.common.utils;

/**
 * 模块地址参数替换
 */
public class ReplaceUtil {

	private static final String PARAM_LOGIN_ID = "loginId=";

	private static final String PARAM_LOGIN_SIGN = "loginSign=";

	/**
	 * "a?loginId=&loginSign=" 与 "u1"、"s9" 得到 "a?loginId=u1&loginSign=s9"; null 返回 null
	 */
	public static String getUrlReplaceParam(String url, String loginId, String loginSign) {
		if (url != null) {
			// Every occurrence of the marker gets the value appended, and a null value is appended
			// as the text "null".
			url = url.replace(PARAM_LOGIN_ID, PARAM_LOGIN_ID + loginId);
			url = url.replace(PARAM_LOGIN_SIGN, PARAM_LOGIN_SIGN + loginSign);
		}
		return url;
	}

	// 将###还原为&
	public static String getUrlReplaceSpecChars(String url) {
		if (url != null) {
			// For example "a=1###b=2" becomes "a=1&b=2".
			url = url.replace("###", "&");
		}
		return url;
	}
}
