package com.lorvirel.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @description:  区分上滑、下滑的ScrollView
 *
 * Tells its OnScrollListener which way the content moves: onScrollUp while the finger pushes the
 * content up (the scroll offset grows), onScrollDown while it pulls the content down (the offset
 * shrinks).
 */
public class CustomScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * A later call replaces the earlier listener; null stops the reports.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		// A change of the horizontal offset alone reports nothing.
		if (t > oldt) {
			onScrollListener.onScrollUp();
		} else if (t < oldt) {
			onScrollListener.onScrollDown();
		}
	}

	public interface OnScrollListener {
		/** 内容上滑（滚动距离增加） */
		void onScrollUp();

		/** 内容下滑（滚动距离减少） */
		void onScrollDown();
	}
}
