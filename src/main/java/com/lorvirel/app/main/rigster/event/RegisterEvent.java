/*
 * Defines the event-type codes of the registration flow and serves as the base of its events. Each
 * subclass passes one of these constants to the constructor, which stores it through setEventType
 * inherited from ActionEvent. Listeners can then tell the events apart by that type.
 */
package com.lorvirel.app.main.rigster.event;

import com.lorvirel.app.common.event.ActionEvent;

/**
 * 
 * Description: 注册服务事件表
 * 
 */
public class RegisterEvent extends ActionEvent {

	/**
	 * Codes run consecutively from 4003 to 4019, with no value repeated.
	 */
	public static final int REG_CHECKMOBILE_NO_REG = 4003; 										// 核对当前使用手机的注册信息是否存在
	public static final int REG_CHECKMOBILE_REG = 4004; 										// 核对手机后，需显示用户注册信息
	
	public static final int REG_SAVE_USER_INFO_SUCCESS = 4005; 								// 保存注册信息成功
	public static final int REG_SAVE_USER_INFO_FAIL = 4006; 									// 保存注册信息失败

	public static final int REG_SEND_SMS_CODE_SUCCESS = 4007; 									// 发送短信认证码成功
	public static final int REG_SEND_SMS_CODE_FAIL = 4008; 										// 发送短信认证码失败

	public static final int REG_TIME_INTER_VAL_SUCCESS = 4009; 									// 验证码可发送
	public static final int REG_TIME_INTER_VAL_FAIL = 4010; 									// 验证码不可发送

	public static final int REG_SEND_CALL_CODE_SUCCESS = 4011; 									// 语音验证码可发送
	public static final int REG_SEND_CALL_CODE_FAIL = 4012; 									// 语音验证码不可发送

	public static final int REG_QUERY_EMPLOYEE_INFO = 4013; 									// 查询内部员工信息响应
	public static final int REG_CHECK_CODE = 4014; 												// 核对注册码响应

	public static final int REG_GET_GRAPHIC_CODE = 4015; 										// 获取图形验证码响应
	public static final int REG_CHECK_GRAPHIC_CODE = 4016; 										// 核对图形验证码响应
	public static final int REG_CHECK_SMS_CODE_FINISH = 4017; 									// 核对短信验证码
	public static final int REG_CHECK_RESET_PASSWORD_WITH_SMS_CODE_FINISH = 4018; 				// 用找回密码短信验证码核对注册码接口 
	public static final int WRITE_OFF_ACCOUNT_FINISH = 4019; 									// 注销用户信息
	
	/**
	 * The type is fixed at construction; the subclasses shown supply it here and add only public
	 * payload fields.
	 */
	public RegisterEvent(int eventType) {
		setEventType(eventType);
	}
}
