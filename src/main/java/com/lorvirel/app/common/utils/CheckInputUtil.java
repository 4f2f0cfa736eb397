/*
 * Static, stateless checks on form input: phone-number shape, empty text, password strength and
 * whether two entries match; none of them throws on null.
 */
package com.lorvirel.app.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckInputUtil {

	/**
	 * 手机号: 11 位数字, 以 1 开头
	 */
	public static boolean isCellphone(String str) {
		if (str == null) {
			return false;
		}
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		// matches() needs the whole string to fit, so "1" plus exactly ten digits passes while a
		// twelve-digit string fails.
		return matcher.matches();
	}

	/**
	 * 只校验位数: 11 位数字
	 */
	public static boolean isCellphoneCount(String str) {
		return str != null && str.matches("[0-9]{11}");
	}

	/**
	 * null 或空串
	 */
	public static boolean isNull(String str) {
		return str == null || "".equals(str);
	}

	/**
	 * 密码为 8 到 16 位字母和数字, 不能全是字母或全是数字
	 */
	public static boolean isPassword(String pass) {
		// Nested brackets form a union, so reg1 allows only digits and ASCII letters, 8 to 16 of
		// them.
		String reg1 = "^[\\d[a-z][A-Z]]{8,16}$";
		String reg2 = "^[[a-z][A-Z]]{8,16}$";
		String reg3 = "^\\d{8,16}$";
		if (pass != null && pass.matches(reg1)) {
			// reg1 fixes the length and alphabet; rejecting all-letter and all-digit strings
			// leaves the mixed ones, so "abc12345" passes and "abcdefgh" fails.
			return !(pass.matches(reg2) || pass.matches(reg3));
		}
		return false;
	}

	/**
	 * 两次输入是否相同 (两个 null 视为相同)
	 */
	public static boolean comparePassword(String pass1, String pass2) {
		if (pass1 == null || pass2 == null) {
			// With a null on either side, reference equality is true only when both are null.
			return pass1 == pass2;
		}
		return pass1.equals(pass2);
	}
}
