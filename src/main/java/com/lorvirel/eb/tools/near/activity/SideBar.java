package com.lorvirel.eb.tools.near.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @description:  城市列表右侧的字母索引条
 *
 * The same index bar as the app program's (A to Z and #, touched letter reported to the
 * OnTouchingLetterChangedListener); the shared city layout names this class, so both programs'
 * CitySelectActivity find the type they cast to.
 */
public class SideBar extends com.lorvirel.app.common.view.SideBar {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
