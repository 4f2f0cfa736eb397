/*
 * Encrypts UTF-8 text with an RSA public key given as Base64 X.509 bytes and returns Base64
 * ciphertext.
 */
package com.lorvirel.app.common.utils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密: RSA/ECB/PKCS1Padding, 公钥为 Base64 的 X.509 编码, 结果为 Base64
 */
public class RSAUtil {

	public static String encrypt(String data, String publicKey) {
		try {
			byte[] keyBytes = BASE64okioUtil.decode(publicKey);
			PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			return BASE64okioUtil.encode(cipher.doFinal(data.getBytes(Charset.forName("UTF-8"))));
		} catch (Exception e) {
			// Every failure, from a bad key to input too long for the key, is rethrown unchecked
			// with the cause attached.
			throw new RuntimeException("RSA encrypt failed", e);
		}
	}
}
