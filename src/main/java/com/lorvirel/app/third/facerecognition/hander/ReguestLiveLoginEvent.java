/*
 * Event for the live-login request reply, typed with the request-live-login-finished code. On
 * success it holds the sign, nonce, userId, webankAppId and orderNo returned by the server. On
 * failure it holds the error code, and all five values are left null.
 */
package com.lorvirel.app.third.facerecognition.hander;

import com.lorvirel.app.third.facerecognition.event.FaceEvent;

public class ReguestLiveLoginEvent extends FaceEvent {


	/** 0表示成功，-1表示失败 */
	public int error;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 随机字符串
	 */
	public String nonce;
	/**
	 * 用户唯一标识
	 */
	public String userId;
	/**
	 * sdk使用
	 */
	public String webankAppId;
	/**
	 * 请求订单号
	 */
	public String orderNo;
	
	
	public ReguestLiveLoginEvent(int error, String sign,String nonce,String userId,String webankAppId,String orderNo) {
		super();
		this.event_type = CLIENT_EVENT_REQUEST_LIVE_LOGIN_FINISH;
		this.error = error;
		this.sign = sign;
		this.nonce = nonce;
		this.userId = userId;
		this.webankAppId = webankAppId;
		this.orderNo = orderNo;
	}
	
}
