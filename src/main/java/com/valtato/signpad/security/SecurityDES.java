/*
 * Encrypts and decrypts byte arrays with DES, building a new key and cipher on each call through
 * doFinal.
 */
package com.valtato.signpad.security;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密(DES/ECB/PKCS5Padding)，密钥取 key 的前 8 个字节(UTF-8)
 */
public class SecurityDES {

	private static final String ALGORITHM = "DES";
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	public static byte[] encrypt(byte[] data, String key) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] doFinal(int mode, byte[] data, String key) throws Exception {
		// DESKeySpec throws InvalidKeyException when the key's UTF-8 form is shorter than 8 bytes;
		// longer keys are cut to the first 8.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, secretKey, new SecureRandom());
		// PKCS5 padding rounds output up to the next 8-byte block: 5 bytes encrypt to 8, and 8
		// bytes to 16.
		return cipher.doFinal(data);
	}
}
