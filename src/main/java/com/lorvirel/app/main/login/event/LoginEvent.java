package com.lorvirel.app.main.login.event;

import com.lorvirel.app.common.event.ActionEvent;

/** 登录,注销 事件 */
public class LoginEvent extends ActionEvent {
	/** 登录完成 */
	public static final int LOGIN_FINISH_EVENT = 4503;
	
	/** 在线用户信息更新成功 */
	public static final int LOGIN_ONLINE_FINISH = 4509;
	
	/** 获取  加密 密钥*/
	public static final int LOGIN_GET_ENCRYPT = 4508;
	
	/** 获取  AES加密 密钥*/
	public static final int LOGIN_GET_AESENCRYPT = 4510;
	
	/**
	 * App 登录
	 */
	public static final int LOGIN_GET_APPLOGIN = 4511;
	
	/** 注销完成 */
	public static final int LOGOUT_FINISH_EVENT = 4504;
	
	/** 注销不可用 */
	public static final int LOGOUT_DISABLE_EVENT = 4505;
	
	/** 注销状态更新 */
	public static final int LOGOUT_STATUS_UPDATE_EVENT = 4506;
	
	/** 用户信息状态更新 */
	public static final int USER_INFO_STATUS_UPDATE_EVENT = 4507;
	
	public LoginEvent(int eventType){
		setEventType(eventType);
	}
}
