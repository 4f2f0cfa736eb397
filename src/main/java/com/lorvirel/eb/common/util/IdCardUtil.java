package com.lorvirel.eb.common.util;

/**
 * 居民身份证号码校验(15 位或 18 位, 18 位按 GB 11643 校验码规则), 即 app 的 IdCardUtil
 */
public class IdCardUtil extends com.lorvirel.app.common.utils.IdCardUtil {

	/**
	 * 号码格式、出生日期和(18 位时)校验码都正确时为 true; 末位 X 须为大写
	 */
	public static boolean checkIdNo(String idNo) {
		return idNo != null && idNo.equals(idNo.toUpperCase()) && isIdCard(idNo);
	}
}
