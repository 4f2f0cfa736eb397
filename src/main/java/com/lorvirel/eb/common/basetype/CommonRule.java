package com.lorvirel.eb.common.basetype;

// 通用规则
public class CommonRule {
	// 最大的登录次数
	public static final int MAX_LOGIN_NUMS = 5;
	// 最大的动态密码校验次数
	public static final int MAX_OTP_CHECK_NUMS = 5;
	// 再次发送动态密码的有效时间(秒)
	public static final int MAX_OTP_RESEND_TIME = 60;
}
