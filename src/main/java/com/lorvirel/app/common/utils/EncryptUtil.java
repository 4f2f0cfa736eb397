/*
 * Adds a name-masking helper to the inherited EncryptUtil methods.
 */
package com.lorvirel.app.common.utils;

/**
 * 信息脱敏, 其余方法继承自 eb 的 EncryptUtil
 */
public class EncryptUtil extends com.lorvirel.eb.common.util.EncryptUtil {

	/**
	 * 加密客户姓名
	 * 只保留姓, 其余每个字为 *
	 */
	public static String encryptClentName(String name) {
		// Null and one-character names come back unchanged; "ABC" becomes "A**".
		if (name != null && name.length() > 1) {
			StringBuilder sb = new StringBuilder(name.substring(0, 1));
			for (int i = 1; i < name.length(); i++) {
				sb.append("*");
			}
			name = sb.toString();
		}
		return name;
	}
}
