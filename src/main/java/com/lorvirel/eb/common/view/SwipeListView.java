package com.lorvirel.eb.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @description:  可左滑显示右侧删除区域的ListView
 *
 * The same list as the app's SwipeListView (the message list layout, shared by both programs,
 * names the app's class); kept here under eb's name.
 */
public class SwipeListView extends com.lorvirel.app.common.view.SwipeListView {

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
