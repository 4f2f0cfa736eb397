// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), written
// from this project's callers: a header that tells in a line of text what a pull will do.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {

	public ClassicsHeader(Context context) {
		this(context, null);
	}

	public ClassicsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTitleText.setText(textFor(RefreshState.None));
	}

	@Override
	protected String textFor(RefreshState state) {
		switch (state) {
			case None:
			case PullDownToRefresh:
				return "下拉可以刷新";
			case ReleaseToRefresh:
				return "释放立即刷新";
			case Refreshing:
				return "正在刷新...";
			default:
				return null;
		}
	}

	@Override
	protected String finishText(boolean success) {
		return success ? "刷新完成" : "刷新失败";
	}
}
