package com.lorvirel.eb.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验(15 位或 18 位, 18 位按 GB 11643 校验码规则)
 */
@SuppressLint("SimpleDateFormat")
public class IdCardUtil {

	// 18 位号码前 17 位的加权因子
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和模 11 对应的校验码
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 号码格式、出生日期和(18 位时)校验码都正确时为 true; 末位 X 须为大写
	 */
	public static boolean checkIdNo(String idNo) {
		if (idNo == null) {
			return false;
		}
		if (idNo.length() == 15) {
			return idNo.matches("\\d{15}") && isValidDate("19" + idNo.substring(6, 12));
		}
		if (idNo.length() != 18 || !idNo.matches("\\d{17}[0-9X]")) {
			return false;
		}
		if (!isValidDate(idNo.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNo.charAt(i) - '0') * WEIGHT[i];
		}
		return CHECK_CODE[sum % 11] == idNo.charAt(17);
	}

	/**
	 * 不区分末位 x 的大小写
	 */
	public static boolean isIdCard(String idNo) {
		if (idNo == null) {
			return false;
		}
		return checkIdNo(idNo.toUpperCase());
	}

	/**
	 * 号码里的出生日期, yyyy-MM-dd; 号码长度不对时为 ""
	 */
	public static String getBirthdayByIdCard(String idNo) {
		String date;
		if (idNo != null && idNo.length() == 18) {
			date = idNo.substring(6, 14);
		} else if (idNo != null && idNo.length() == 15) {
			date = "19" + idNo.substring(6, 12);
		} else {
			return "";
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	// yyyyMMdd 是否为不晚于今天的真实日期
	private static boolean isValidDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
