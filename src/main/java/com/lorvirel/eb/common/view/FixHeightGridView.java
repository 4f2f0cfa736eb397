package com.lorvirel.eb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容撑开的 GridView(放在可滚动的父布局里时显示全部行)
 */
public class FixHeightGridView extends GridView {

	public FixHeightGridView(Context context) {
		super(context);
	}

	public FixHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 足够大的 AT_MOST 高度让每一行都被测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
