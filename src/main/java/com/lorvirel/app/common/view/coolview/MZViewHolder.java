package com.lorvirel.app.common.view.coolview;

import android.content.Context;
import android.view.View;

/**
 * @description:  轮播图页面的ViewHolder
 *
 * MZBannerView asks its MZHolderCreator for one holder per page: createView builds the page,
 * then onBind fills it with the item at position.
 */
public interface MZViewHolder<T> {

	/**
	 * 创建页面View
	 */
	View createView(Context context);

	/**
	 * 绑定数据
	 */
	void onBind(Context context, int position, T data);
}
