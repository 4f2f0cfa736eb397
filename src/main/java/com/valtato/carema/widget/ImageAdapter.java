/*
 * Feeds a grid or list with one fixed-size, center-cropped ImageView per item. The base bitmapAt
 * treats each list item as a Bitmap; subclasses such as PicAdapter override it to build the bitmap
 * from their own item type.
 */
package com.valtato.carema.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 照片表格的适配器：每格一张缩略图(bitmapAt)，格子大小为 width x height
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<?> mList;
	private final int height;
	private final int width;

	/**
	 * Takes height before width; swapping them at a call site gives cells of the wrong shape.
	 */
	public ImageAdapter(Context context, List<?> list, int height, int width) {
		this.mContext = context;
		this.mList = list;
		this.height = height;
		this.width = width;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Recycled ImageViews keep the layout params and scale type set when they were first made,
		// so only the bitmap is replaced.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageView.setImageBitmap(bitmapAt(position));
		return imageView;
	}

	/**
	 * 第 position 格显示的图片
	 */
	protected Bitmap bitmapAt(int position) {
		return (Bitmap) mList.get(position);
	}
}
