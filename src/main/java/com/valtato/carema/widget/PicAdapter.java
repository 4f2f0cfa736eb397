/*
 * Shows Photo items as square thumbnails decoded from their file on each getView call. They are
 * unrotated because the degree passed is "0", and an unreadable file leaves a blank cell.
 */
package com.valtato.carema.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.valtato.carema.util.PicUtil;

import java.util.List;

/**
 * 照片列表(Photo)的适配器：每项一张 size x size 的缩略图
 */
public class PicAdapter extends ImageAdapter {

	private final int size;

	public PicAdapter(Context context, List<Photo> photos, int size) {
		super(context, photos, size, size);
		this.size = size;
	}

	@Override
	protected Bitmap bitmapAt(int position) {
		return PicUtil.getImageThumbnail(((Photo) getItem(position)).getPath(), size, size, "0");
	}
}
