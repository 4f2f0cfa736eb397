/*
 * Reversible encryption of short strings for local storage: AESUtils with a fixed key, wrapped in
 * Base64 text; setExclusive and getExclusive undo each other, and both map null or empty input to
 * an empty string.
 */
package com.lorvirel.app.common.utils;

/**
 * 本地保存的敏感信息(登录名、密码、手势密码)加密: AESUtils + Base64, 应用内固定密钥
 */
public class ExclusiveUtil {

	private static final String LOCAL_KEY = "lorvirel.local.p";

	/**
	 * 解密; 空串返回空串, 不是本类加密的值原样返回
	 */
	public static String getExclusive(String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		try {
			byte[] data = BASE64okioUtil.decode(value);
			if (data == null) {
				// Input that is not Base64 is returned as given, as is any input that fails to
				// decrypt below.
				return value;
			}
			return AESUtils.getAESDecode(LOCAL_KEY, data);
		} catch (Exception e) {
			LorviRelLog.logError("getExclusive " + e);
			return value;
		}
	}

	/**
	 * 加密; 空串返回空串
	 */
	public static String setExclusive(String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		return BASE64okioUtil.encode(AESUtils.getAESEncode(LOCAL_KEY, value));
	}
}
