/*
 * Holds the two sex codes and hands the code-to-text lookup to TransformUtil.
 */
package com.lorvirel.eb.common.basetype;

import com.lorvirel.eb.common.util.TransformUtil;

// 性别
public class Sex {

	public static final String SEX_MALE = "1"; //男
	public static final String SEX_FEMALE = "2"; //女

	/**
	 * 性别代码对应的文字, 未知代码为 ""
	 */
	public static String getSexDesc(String code) {
		return TransformUtil.getTextBySexCode(code);
	}
}
