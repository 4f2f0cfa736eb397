package com.lorvirel.eb.account.patternunlocker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 九宫格手势密码视图: 与 app 的 PatternUnLockerView 是同一个视图(布局 id_view_patternunlockerview
 * 两个程序共用, 布局里写的是 app 的类), 这里只沿用它。
 */
public class PatternUnLockerView extends com.lorvirel.app.main.account.patternunlocker.PatternUnLockerView {

	public PatternUnLockerView(Context context) {
		super(context);
	}

	public PatternUnLockerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatternUnLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
