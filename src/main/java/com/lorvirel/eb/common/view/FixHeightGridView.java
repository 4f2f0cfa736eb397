/*
 * Adds only the two-argument constructor to InnerGridView, so the view can be inflated from layout
 * XML under this package's name.
 */
package com.lorvirel.eb.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvirel.app.main.homepage.checkingin.view.InnerGridView;

/**
 * 高度随内容撑开的 GridView(放在可滚动的父布局里时显示全部行), 即 app 的 InnerGridView
 */
public class FixHeightGridView extends InnerGridView {

	public FixHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
