/*
 * Builds Glide request options that load at a fixed width and height and cache both the source and
 * the resized image on disk.
 */
package com.lorvirel.app.common.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 选项
 */
public class GlideUtils {

	/**
	 * 按给定宽高加载
	 */
	public static RequestOptions getRequestOptions(int width, int height) {
		return new RequestOptions()
				.override(width, height)
				.diskCacheStrategy(DiskCacheStrategy.ALL);
	}
}
