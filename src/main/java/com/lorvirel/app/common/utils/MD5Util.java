package com.lorvirel.app.common.utils;

/**
 * MD5 摘要, 32 位小写十六进制; 计算继承自 wxpay 的 MD5Util
 */
public class MD5Util extends com.lorvirel.app.third.wxpay.MD5Util {

	/**
	 * UTF-8 字节的 MD5, 32 位小写十六进制
	 */
	public static String getMD5Format(String str) {
		return MD5Encode(str, "UTF-8");
	}
}
