// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal):
// what a SmartRefreshLayout asks of its header and footer views.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
	/** The view the layout places above (header) or below (footer) its content. */
	View getView();

	SpinnerStyle getSpinnerStyle();

	/** colors[0] is the background colour, colors[1] (if given) the colour of text and marks. */
	void setPrimaryColors(int... colors);

	/** offset is how far the content has moved (always positive), height the view's own height. */
	void onMoving(boolean isDragging, float percent, int offset, int height);

	void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

	/** Called when the layout ends the refresh or load; success is what the caller passed. */
	void onFinish(RefreshLayout refreshLayout, boolean success);
}
