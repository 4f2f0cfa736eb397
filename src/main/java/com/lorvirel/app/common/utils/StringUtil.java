/*
 * Blank checks and prefixing of relative paths with the server address from BaseConstant.
 */
package com.lorvirel.app.common.utils;

import com.lorvirel.app.common.constant.BaseConstant;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 相对路径补上服务器地址, 完整地址原样返回
	 */
	public static String getAddHeadUrl(String url) {
		if (isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		if (url.startsWith("/")) {
			return BaseConstant.PROXY_IP_HEAD + url;
		}
		// "img/a.png" gets a slash before the server prefix; "/img/a.png" gets the prefix alone.
		return BaseConstant.PROXY_IP_HEAD + "/" + url;
	}
}
