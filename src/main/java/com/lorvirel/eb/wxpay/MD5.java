/*
 * Hashes a byte array with MD5 and spells each digest byte as two hex characters.
 */
package com.lorvirel.eb.wxpay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(微信支付签名、随机串用)
 */
public class MD5 {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 32 位小写十六进制的 MD5 值
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] md = digest.digest(buffer);
			// The 16 digest bytes become 32 characters.
			char[] str = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				// Byte widens to int with sign, so the mask keeps only the high nibble: byte 0xA5
				// writes 'a', then '5'.
				str[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
				str[k++] = HEX_DIGITS[b & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			// Null when the platform has no MD5 provider, so callers must handle null.
			return null;
		}
	}
}
