package com.lorvirel.app.common.utils;

import android.graphics.Bitmap;

/**
 * 二维码生成, 与 QrcodeUtil 相同
 */
public class QrCodeUtils {

	/**
	 * 生成 300x300 二维码; 失败返回 null
	 */
	public static Bitmap Create2DCode(String str) {
		return QrcodeUtil.createImage(str, 300, 300);
	}
}
