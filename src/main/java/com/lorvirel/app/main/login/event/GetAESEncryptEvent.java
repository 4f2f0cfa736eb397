/*
 * Carries the flag and public key from an AES key request as a LOGIN_GET_AESENCRYPT event.
 */
package com.lorvirel.app.main.login.event;

/** 获取 aes加密 密钥 事件 */
public class GetAESEncryptEvent extends LoginEvent {

	public String flag;
	public String publicKey;
	
	public GetAESEncryptEvent(String flag,String publicKey) {
		super(LOGIN_GET_AESENCRYPT);
		this.flag = flag;
		this.publicKey = publicKey;
	}

}
