/*
 * Black FrameLayout that records the orientation once, at construction.
 */
package com.ralvovan.phoneface.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 采集界面的根布局：依次叠放预览层、遮罩层和提示布局
 */
public class CameraFrameView extends FrameLayout {

	private final boolean isPortrait; // 是否竖屏

	public CameraFrameView(Context context, Boolean isPortrait, AttributeSet attrs) {
		super(context, attrs);
		// The unboxing is guarded, so a null argument gives false (landscape) rather than an
		// exception.
		this.isPortrait = isPortrait != null && isPortrait;
		setBackgroundColor(Color.BLACK);
	}

	public boolean isPortrait() {
		return isPortrait;
	}
}
