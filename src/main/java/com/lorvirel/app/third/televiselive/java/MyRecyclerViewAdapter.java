/*
 * BaseQuickAdapter for replay entries. convert shows the title and duration, using empty text for
 * null, loads the cover URL with Glide, and registers the item container for child clicks, so taps
 * reach the host's OnItemChildClickListener instead of an item click listener.
 */
package com.lorvirel.app.third.televiselive.java;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.third.televiselive.request.PolyvLiveClassPlaybackList;

import java.util.List;

/**
 * 直播回放列表：每项显示封面、标题和时长，点击整项通过 OnItemChildClickListener 通知。
 */
public class MyRecyclerViewAdapter extends BaseQuickAdapter<PolyvLiveClassPlaybackList.DataBean.ContentsBean, BaseViewHolder> {

	private Context context;

	public MyRecyclerViewAdapter(Context context, int layoutResId, List<PolyvLiveClassPlaybackList.DataBean.ContentsBean> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, PolyvLiveClassPlaybackList.DataBean.ContentsBean item) {
		helper.setText(R.id.id_tv_live_playback_title, item.getTitle() == null ? "" : item.getTitle());
		helper.setText(R.id.id_tv_live_playback_time, item.getDuration() == null ? "" : item.getDuration());
		ImageView imageView = helper.getView(R.id.id_iv_live_playback_img);
		// Glide.with(context) binds the image request to that context's lifecycle.
		Glide.with(context).load(item.getFirstImage()).into(imageView);
		helper.addOnClickListener(R.id.id_ll_live_playback_item);
	}

}
