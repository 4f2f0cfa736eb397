/*
 * Two-digit string codes for user business types, so the leading zero is part of each value.
 */
package com.lorvirel.eb.common.basetype;

//用户业务类型
public class BizType {
	public final static String REGISITER = "01";
	public final static String RESET_PASSWORD = "02";
	public final static String POLICY_QUERY = "03";
	public final static String POS = "04";
}
