// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), written
// from this project's callers: a footer that tells in a line of text what a pull-up will do.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

	public ClassicsFooter(Context context) {
		this(context, null);
	}

	public ClassicsFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTitleText.setText(textFor(RefreshState.None));
	}

	/** Size of the spinner beside the text, in dp. */
	public ClassicsFooter setDrawableSize(float dp) {
		ViewGroup.LayoutParams lp = mProgress.getLayoutParams();
		lp.width = dp(dp);
		lp.height = dp(dp);
		mProgress.setLayoutParams(lp);
		return this;
	}

	@Override
	protected String textFor(RefreshState state) {
		switch (state) {
			case None:
			case PullUpToLoad:
				return "上拉加载更多";
			case ReleaseToLoad:
				return "释放立即加载";
			case Loading:
				return "正在加载...";
			default:
				return null;
		}
	}

	@Override
	protected String finishText(boolean success) {
		return success ? "加载完成" : "加载失败";
	}
}
