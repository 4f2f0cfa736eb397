/*
 * Glide bitmap transformation that draws the source through a shader onto a pooled bitmap of the
 * same size, rounding all four corners and then squaring off the ones switched off by
 * setNeedCorner. The radius and the four flags make up its whole identity: equals, hashCode and
 * the disk cache key are all built from them, so Glide treats two instances with the same settings
 * as the same transform.
 */
package com.lorvirel.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换, 可指定哪几个角为圆角
 */
public class CornerTransform extends BitmapTransformation {

	/**
	 * Prefix of the hash and disk-cache key string, so the key names this transform as well as its
	 * settings.
	 */
	private static final String ID = "com.lorvirel.app.common.utils.CornerTransform";

	private float radius;

	private boolean leftTop = true;
	private boolean rightTop = true;
	private boolean leftBottom = true;
	private boolean rightBottom = true;

	public CornerTransform(Context context, float radius) {
		this.radius = radius;
	}

	/**
	 * 各角是否为圆角
	 */
	public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
		this.leftTop = leftTop;
		this.rightTop = rightTop;
		this.leftBottom = leftBottom;
		this.rightBottom = rightBottom;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		// The output takes the source bitmap's size; outWidth and outHeight are not consulted.
		// ARGB_8888 keeps an alpha channel for the clipped corners.
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		result.setHasAlpha(true);

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		// The shader paints the source pixels, so this fills the bitmap with all corners rounded
		// and leaves the cut-off corner areas transparent.
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		// 不需要圆角的角补成直角
		if (!leftTop) {
			// The same shader paint refills a radius-by-radius corner square with the source
			// pixels, making that corner square again.
			canvas.drawRect(0, 0, radius, radius, paint);
		}
		if (!rightTop) {
			// With radius 20 on a 100×80 bitmap, this square covers (80,0) to (100,20).
			canvas.drawRect(width - radius, 0, width, radius, paint);
		}
		if (!leftBottom) {
			canvas.drawRect(0, height - radius, radius, height, paint);
		}
		if (!rightBottom) {
			canvas.drawRect(width - radius, height - radius, width, height, paint);
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CornerTransform)) {
			return false;
		}
		CornerTransform other = (CornerTransform) o;
		return other.radius == radius && other.leftTop == leftTop && other.rightTop == rightTop
				&& other.leftBottom == leftBottom && other.rightBottom == rightBottom;
	}

	@Override
	public int hashCode() {
		return (ID + radius + leftTop + rightTop + leftBottom + rightBottom).hashCode();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Any setting change must change this key; otherwise Glide could return a disk-cached
		// bitmap made with other corners.
		messageDigest.update((ID + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(Charset.forName("UTF-8")));
	}
}
