package com.lorvirel.app.common.view.coolview;

/**
 * @description:  创建轮播图页面ViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

	/**
	 * 每个页面调用一次，返回新的ViewHolder
	 */
	VH createViewHolder();
}
