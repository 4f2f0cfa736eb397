/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, two for each
 * of the 16 digest bytes.
 */
package com.lorvirel.app.third.wxpay;

import java.security.MessageDigest;

public class MD5Util {
	private final static String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}
	
	/**
	 * Java bytes are signed, so negative values are moved into 0..255. For example, -1 becomes
	 * 255, which gives d1=15 and d2=15, or "ff".
	 */
	private static String byteToHexString(byte b) {
		int n = b;
		if (n < 0)

		{
			n += 256;

		}

		int d1 = n / 16;

		int d2 = n % 16;

		return hexDigits[d1] + hexDigits[d2];
	}
	
	/**
	 * A null or empty charsetname uses the platform default encoding. Any exception is swallowed:
	 * an unknown charset returns the input text unchanged, and a null origin returns null.
	 */
	public static String MD5Encode(String origin, String charsetname) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");//报NoSuchAlgorithmException
			if (charsetname == null || "".equals(charsetname))
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			else
				resultString = byteArrayToHexString(md.digest(resultString                                       .getBytes(charsetname)));
		} catch (Exception exception) {
		}
		return resultString;
	}
}
