/*
 * Maps two-digit identity-document type codes to their Chinese display names. The constants list
 * the known codes, and getIdTypeDesc checks them in turn with string equality.
 */
package com.lorvirel.eb.common.basetype;

// 证件类型
public class IdType {
	
	public static final String ID_TYPE_SMZ = "01"; //身份证
	public static final String ID_TYPE_HKB = "02"; //户口簿
	public static final String ID_TYPE_JSZ = "03"; //驾驶证
	public static final String ID_TYPE_JGZ = "04"; //军官证
	public static final String ID_TYPE_SBZ = "05"; //士兵证
	public static final String ID_TYPE_JSNXZ = "06"; //军官离退休证
	public static final String ID_TYPE_ZGHZ = "07"; //中国护照
	public static final String ID_TYPE_GATXZ = "09"; //港澳通行证
	public static final String ID_TYPE_TWTXZ = "10"; //台湾通行证
	public static final String ID_TYPE_HXZ = "11"; //回乡证
	public static final String ID_TYPE_WGHZ = "51"; //外国护照
	public static final String ID_TYPE_LXZ = "52"; //旅行证
	public static final String ID_TYPE_JLZJ = "53"; //居留证件
	public static final String ID_TYPE_WJSFZ = "98"; //武警身份证
	public static final String ID_TYPE_QTZJ = "99"; //其他证件

	/**
	 * Tests each constant in order and returns the matching name. An unknown code such as "08"
	 * falls to the final branch and gets the same name as "99", so the result is never empty. A
	 * null type throws NullPointerException because equals is called on it, and matching is exact,
	 * so "9" does not match "09".
	 */
	public static String getIdTypeDesc(String type) {
		
		String result = "";
		
		if(type.equals(ID_TYPE_SMZ))
		{
			result = "身份证";
		}
		else if(type.equals(ID_TYPE_HKB))
		{
			result = "户口簿";
		}
		else if(type.equals(ID_TYPE_JSZ))
		{
			result = "驾驶证";
		}
		else if(type.equals(ID_TYPE_JGZ))
		{
			result = "军官证";
		}
		else if(type.equals(ID_TYPE_SBZ))
		{
			result = "士兵证";
		}
		else if(type.equals(ID_TYPE_JSNXZ))
		{
			result = "军官离退休证";
		}
		else if(type.equals(ID_TYPE_ZGHZ))
		{
			result = "中国护照";
		}
		else if(type.equals(ID_TYPE_GATXZ))
		{
			result = "港澳通行证";
		}
		else if(type.equals(ID_TYPE_TWTXZ))
		{
			result = "台湾通行证";
		}
		else if(type.equals(ID_TYPE_HXZ))
		{
			result = "回乡证";
		}
		else if(type.equals(ID_TYPE_WGHZ))
		{
			result = "外国护照";
		}
		else if(type.equals(ID_TYPE_LXZ))
		{
			result = "旅行证";
		}
		else if(type.equals(ID_TYPE_JLZJ))
		{
			result = "居留证件";
		}
		else if(type.equals(ID_TYPE_WJSFZ))
		{
			result = "武警身份证";
		}
		else if(type.equals(ID_TYPE_QTZJ))
		{
			result = "其他证件";
		}
		else
		{
			result = "其他证件";
		}
		return result;
	}
}
