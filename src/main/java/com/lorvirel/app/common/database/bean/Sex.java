/*
 * Turns a stored sex code into display text by delegating to TransformUtil.getTextBySexCode.
 */
package com.lorvirel.app.common.database.bean;

import com.lorvirel.eb.common.util.TransformUtil;

/**
 * 性别代码: 1 男, 2 女
 */
public class Sex {
	public final static String SEX_MALE = "1";
	public final static String SEX_FEMALE = "2";

	/**
	 * 代码转文字, 未知代码为空串
	 */
	public static String getSexDesc(String sexCode) {
		return TransformUtil.getTextBySexCode(sexCode);
	}
}
