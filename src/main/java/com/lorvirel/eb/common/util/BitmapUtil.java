/*
 * Provides bitmap helpers for display height at a given width, downsampling with compression, and
 * stacking two bitmaps vertically, on top of the inherited app-level helpers.
 */
package com.lorvirel.eb.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片工具: 按宽度算显示高度、压缩、拼接; 质量压缩和转 Base64 同 app 的 BitmapUtil
 */
public class BitmapUtil extends com.lorvirel.app.common.utils.BitmapUtil {

	// comp 缩放后的最大边长
	private static final float MAX_WIDTH = 480f;
	/**
	 * Height limit applied to portrait or square images, beside the 480 px width limit for
	 * landscape ones.
	 */
	private static final float MAX_HEIGHT = 800f;

	/**
	 * 图片铺满屏幕宽度时的显示高度
	 */
	public static int getImageViewHeight(Context context, byte[] data) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return getImageViewHeight(context, width, data);
	}

	/**
	 * 图片按给定宽度等比显示时的高度; 图片无法解码时为 0
	 */
	public static int getImageViewHeight(Context context, int width, byte[] data) {
		if (data == null) {
			return 0;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode reads the dimensions without allocating pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return 0;
		}
		// Computed in long to avoid overflow, e.g. width 1080 for an 800×600 image gives 1080 ×
		// 600 / 800 = 810.
		return (int) ((long) width * options.outHeight / options.outWidth);
	}

	/**
	 * 按比例缩小到不超过 480x800 后再按质量压缩
	 */
	public static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encoding to JPEG bytes lets the image be decoded again with a sample size.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int be = 1;
		// Doubles the sample size until the longer side fits, e.g. a 2000×1000 image needs 8,
		// leaving 250 px wide.
		if (w > h && w > MAX_WIDTH) {
			while (w / (float) be > MAX_WIDTH) {
				be *= 2;
			}
		} else if (w <= h && h > MAX_HEIGHT) {
			while (h / (float) be > MAX_HEIGHT) {
				be *= 2;
			}
		}
		if (be <= 0) {
			be = 1;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
		return compressImage(bitmap);
	}

	/**
	 * 两张图上下拼成一张(宽度取较宽者)
	 */
	public static Bitmap mergeBitmap(Bitmap first, Bitmap second) {
		int width = Math.max(first.getWidth(), second.getWidth());
		int height = first.getHeight() + second.getHeight();
		// Rows on the right of the narrower image stay transparent in the new ARGB_8888 bitmap.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(first, 0, 0, null);
		// The second image starts directly under the first.
		canvas.drawBitmap(second, 0, first.getHeight(), null);
		return result;
	}
}
