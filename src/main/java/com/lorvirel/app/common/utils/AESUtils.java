/*
 * Encrypts and decrypts UTF-8 text with AES through javax.crypto's Cipher. getKey derives a
 * 16-byte (128-bit) key from the key string. Each call makes a new Cipher, and any failure, such
 * as bad ciphertext or a wrong key, is rethrown wrapped in a RuntimeException.
 */
package com.lorvirel.app.common.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密: AES/ECB/PKCS5Padding, 密钥为 key 的 UTF-8 字节, 不足 16 字节补 0, 超出截断为 16 字节
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	static SecretKeySpec getKey(String key) {
		// copyOf pads with zero bytes or cuts to exactly 16: a 20-byte key uses only its first 16
		// bytes, and a 5-byte key gets 11 zero bytes. Keys that differ only after byte 16 give the
		// same key; a null key throws.
		byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 16);
		return new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * 加密 content 的 UTF-8 字节, 返回密文字节
	 */
	public static byte[] getAESEncode(String key, String content) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
			return cipher.doFinal(content.getBytes(UTF_8));
		} catch (Exception e) {
			throw new RuntimeException("AES encode failed", e);
		}
	}

	/**
	 * 解密密文字节, 返回 UTF-8 文本
	 */
	public static String getAESDecode(String key, byte[] encrypted) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey(key));
			// Decrypting with a different key usually fails the padding check and is rethrown,
			// rather than returning garbled text.
			return new String(cipher.doFinal(encrypted), UTF_8);
		} catch (Exception e) {
			throw new RuntimeException("AES decode failed", e);
		}
	}
}
