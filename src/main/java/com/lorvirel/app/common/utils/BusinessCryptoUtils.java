package com.lorvirel.app.common.utils;

/**
 * 合作方对称加密: 与 AESUtils 相同(AES/ECB/PKCS5Padding, 16 字节 UTF-8 密钥), 结果为 Base64
 */
public class BusinessCryptoUtils {

	private String key;

	public BusinessCryptoUtils(String key) {
		this.key = key;
	}

	public String encrypt(String content) {
		return BASE64okioUtil.encode(AESUtils.getAESEncode(key, content));
	}

	public String decrypt(String base64) {
		return AESUtils.getAESDecode(key, BASE64okioUtil.decode(base64));
	}
}
