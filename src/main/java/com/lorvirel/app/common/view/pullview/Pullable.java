package com.lorvirel.app.common.view.pullview;

/**
 * @description:  可被PullToRefreshLayout拉动的内容控件
 */
public interface Pullable {

	/**
	 * 内容在顶部，可以下拉刷新
	 */
	boolean canPullDown();

	/**
	 * 内容在底部，可以上拉加载
	 */
	boolean canPullUp();
}
