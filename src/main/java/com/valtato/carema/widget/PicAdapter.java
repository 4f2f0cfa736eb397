package com.valtato.carema.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtato.carema.util.PicUtil;

import java.util.List;

/**
 * 照片列表(Photo)的适配器：每项一张 size x size 的缩略图
 */
public class PicAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Photo> photos;
	private final int size;

	public PicAdapter(Context context, List<Photo> photos, int size) {
		this.mContext = context;
		this.photos = photos;
		this.size = size;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageView.setImageBitmap(PicUtil.getImageThumbnail(photos.get(position).getPath(), size, size, "0"));
		return imageView;
	}
}
