/*
 * Thin wrappers over okio's ByteString for Base64: encode raw bytes or a string's UTF-8 bytes, and
 * decode back to bytes or UTF-8 text. Input that is not valid Base64 gives null.
 */
package com.lorvirel.app.common.utils;

import java.nio.charset.Charset;

import okio.ByteString;

/**
 * Base64 (标准字母表, 带 = 填充, 不换行), 基于 okio
 */
public class BASE64okioUtil {

	public static String encode(byte[] data) {
		return ByteString.of(data).base64();
	}

	public static String encode(String data) {
		return ByteString.encodeUtf8(data).base64();
	}

	/**
	 * 不是合法 Base64 时返回 null
	 */
	public static byte[] decode(String base64) {
		ByteString byteString = ByteString.decodeBase64(base64);
		return byteString == null ? null : byteString.toByteArray();
	}

	public static String decodeToString(String base64) {
		byte[] data = decode(base64);
		// A null from decode is passed on instead of being turned into text.
		return data == null ? null : new String(data, Charset.forName("UTF-8"));
	}
}
