package com.lorvirel.eb.common.util;

import android.util.Base64;

/**
 * 编解码(模块数据库里的图标是 Base64 文本)
 */
public class EncodesUtil {

	/**
	 * Base64 文本解码为字节, null 得到 null
	 */
	public static byte[] decode(String input) {
		if (input == null) {
			return null;
		}
		return Base64.decode(input, Base64.DEFAULT);
	}
}
