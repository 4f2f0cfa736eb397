/*
 * Builds a 128-bit AES key once in the constructor from the MD5 of the UTF-8 key text. It then
 * encrypts each string with that key, using a new Cipher for every call.
 */
package com.lorvirel.eb.mainhealth;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 健康服务合作方登录信息的加密: AES/ECB/PKCS5Padding, 密钥为约定密钥文本的 MD5(16 字节),
 * 结果为 Base64 文本
 */
public class BusinessCryptoUtils {

	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private final SecretKeySpec keySpec;

	public BusinessCryptoUtils(String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
		} catch (Exception e) {
			// Construction fails fast: a missing MD5 or UTF-8 provider, or a null key, becomes an
			// unchecked exception, so a built object always has keySpec set.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 加密 UTF-8 文本, 返回 Base64(不换行)
	 */
	public String encrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
