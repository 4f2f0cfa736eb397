package com.ralvovan;

/**
 * 人脸采集的全局常量
 */
public class Constants {

	/**
	 * 活体动作超时时间(毫秒)，DecodeHandler 取它的秒数的三分之一作为初始计时
	 */
	public static final long TIME_OUT_DELAY_MS = 30000L;

	/**
	 * 调试模式：为 true 时解码只做 180 度的旋转校正
	 */
	public static final boolean isDebug = false;
}
