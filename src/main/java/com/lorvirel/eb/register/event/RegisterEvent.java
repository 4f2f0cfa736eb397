/*
 * Base for the registration events and the table of their type codes, 4003 to 4016. Each subclass
 * passes its code to this constructor, which stores it as the event type. Listeners such as the
 * password screen dispatch on that type, so a code shared with another event handled in the same
 * switch would fail to compile there or be misrouted.
 */
package com.lorvirel.eb.register.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class RegisterEvent extends ActionEvent
{
    public static final int REG_CHECKMOBILE_NO_REG = 4003;   // 手机号码是否被注册
    public static final int REG_CHECKMOBILE_REG = 4004;  //手机号码已被注册，免登录
    public static final int REG_SAVE_USER_INFO_SUCCESS = 4005;  //保存注册信息成功
    public static final int REG_SAVE_USER_INFO_FAIL = 4006;   //保存注册信息失败
    public static final int REG_SEND_SMS_CODE_SUCCESS = 4007;  //短信验证码发送成功
    public static final int REG_SEND_SMS_CODE_FAIL = 4008;   //短信验证码发送失败
    public static final int REG_TIME_INTER_VAL_SUCCESS = 4009;  //检验注册时间间隔 成功
    public static final int REG_TIME_INTER_VAL_FAIL = 4010;   //检验注册时间间隔 失败
    public static final int REG_SEND_CALL_CODE_SUCCESS = 4011;  //语音验证码发送成功
    public static final int REG_SEND_CALL_CODE_FAIL = 4012;   //语音验证码发送失败
    public static final int REG_QUERY_EMPLOYEE_INFO = 4013;   //验证输入的工号的正确性

    public static final int REG_CHECK_CODE = 4014;  //校验验证码
    public static final int REG_GET_GRAPHIC_CODE = 4015;  //图形验证码
    public static final int REG_CHECK_GRAPHIC_CODE = 4016; //校验图形验证码

    public RegisterEvent(int eventType) {
        setEventType(eventType);
    }
}
