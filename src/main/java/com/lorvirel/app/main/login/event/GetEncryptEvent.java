/*
 * Carries the flag and public key from a key request as a LOGIN_GET_ENCRYPT event.
 */
package com.lorvirel.app.main.login.event;

/** 获取 加密 密钥 事件 */
public class GetEncryptEvent extends LoginEvent {
	public String flag;
	public String publicKey;
	public GetEncryptEvent(String flag,String publicKey) {
		super(LOGIN_GET_ENCRYPT);
		this.flag = flag;
		this.publicKey = publicKey;
	}

}
