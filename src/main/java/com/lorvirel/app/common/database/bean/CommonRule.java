/*
 * Shared numeric limits for login attempts and for OTP resend and check handling.
 */
package com.lorvirel.app.common.database.bean;

/**
 * 通用规则
 */
public class CommonRule {
	public static final int MAX_LOGIN_NUMS = 5;//最大登录次数
	public static final int MAX_OTP_RESEND_TIME = 60;//OTP重新发送时间
	public static final int MAX_OTP_CHECK_NUMS = 5;//最大OTP校验次数
}
