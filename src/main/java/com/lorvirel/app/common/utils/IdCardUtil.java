/*
 * Validates 15- and 18-digit resident ID numbers by format, birth date and, for 18 digits, the
 * check character; the birthday and sex getters read fields only after that validation passes.
 */
package com.lorvirel.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码(18 位, 含校验位; 或 15 位)
 */
public class IdCardUtil {

	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean isIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.toUpperCase();
		if (id.matches("\\d{15}")) {
			// The 15-digit form carries a two-digit year, prefixed with 19 here, and no check
			// character.
			return isValidDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		// The date must exist and not lie in the future; strict parsing rejects month 13 or day 30
		// of February.
		if (!isValidDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits; its remainder mod 11 picks the expected last
			// character, so a remainder of 2 requires 'X'.
			sum += (id.charAt(i) - '0') * WEIGHT[i];
		}
		return CHECK_CODE[sum % 11] == id.charAt(17);
	}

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

	/**
	 * 出生日期 yyyy-MM-dd; 号码无效时返回空串
	 */
	public static String getBirthdayByIdCard(String idCard) {
		if (!isIdCard(idCard)) {
			return "";
		}
		String date = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	/**
	 * 性别 "男"/"女" (顺序码奇数为男); 号码无效时返回空串
	 */
	public static String getSex(String idCard) {
		if (!isIdCard(idCard)) {
			return "";
		}
		// The order code's last digit sits at index 14 in the 15-digit form and at index 16 in the
		// 18-digit form.
		char c = idCard.length() == 15 ? idCard.charAt(14) : idCard.charAt(16);
		return (c - '0') % 2 == 1 ? "男" : "女";
	}
}
