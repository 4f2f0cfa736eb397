/*
 * Loads a photo, decrypting it first when its name marks it as encrypted, then center-crops it to
 * a target size and may rotate it. ShowPhotoActivity and PicAdapter both draw through it.
 */
package com.valtato.carema.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

import com.valtato.base.ILogger;

/**
 * 图片工具
 */
public class PicUtil {

	/**
	 * 照片的缩略图：加密的照片(文件名含 -ef.jpg)先解密；缩放裁剪到 width x height，
	 * 再按 degree(度数，空或非数字时不转)顺时针旋转。读不出图片时返回 null。
	 */
	public static Bitmap getImageThumbnail(String imagePath, int width, int height, String degree) {
		Bitmap bitmap;
		if (imagePath.indexOf("-ef.jpg") != -1) {
			byte[] data = DataSecurityUtil.decryptFile(imagePath);
			bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} else {
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		if (bitmap == null) {
			ILogger.getInstance().error("PicUtil getImageThumbnail: cannot read " + imagePath);
			return null;
		}
		// OPTIONS_RECYCLE_INPUT recycles the full decoded bitmap, so only the returned thumbnail
		// may be used after this.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		int angle = 0;
		try {
			angle = degree == null ? 0 : Integer.parseInt(degree.trim());
		} catch (NumberFormatException e) {
			angle = 0;
		}
		// Multiples of 360 skip the copy; "90" turns a 100x200 thumbnail into 200x100, and "-90"
		// rotates the other way.
		if (angle % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}
}
