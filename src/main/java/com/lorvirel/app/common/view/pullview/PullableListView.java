package com.lorvirel.app.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * @description:  可下拉刷新、上拉加载的ListView
 *
 * Tells its PullToRefreshLayout when it may be pulled: down when the list shows its first row
 * from the top (or is empty), up when it shows its last row to the bottom. setPullable turns
 * either direction on or off; both are on by default.
 */
public class PullableListView extends ListView implements Pullable {

	private boolean canPullDown = true;
	private boolean canPullUp = true;

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置是否可下拉刷新、上拉加载
	 */
	public void setPullable(boolean canPullDown, boolean canPullUp) {
		this.canPullDown = canPullDown;
		this.canPullUp = canPullUp;
	}

	@Override
	public boolean canPullDown() {
		if (!canPullDown) {
			return false;
		}
		if (getCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
	}

	@Override
	public boolean canPullUp() {
		if (!canPullUp) {
			return false;
		}
		if (getCount() == 0) {
			return true;
		}
		View last = getChildAt(getChildCount() - 1);
		return getLastVisiblePosition() == getCount() - 1 && last != null
				&& last.getBottom() <= getHeight() - getPaddingBottom();
	}
}
