/*
 * SurfaceView that adds only an orientation flag, fixed at construction.
 */
package com.ralvovan.phoneface.ui.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 相机预览层：CameraManager 把预览画面送到它的 SurfaceHolder 上
 */
public class CameraSurfaceView extends SurfaceView {

	private final boolean isPortrait; // 是否竖屏

	public CameraSurfaceView(Context context, Boolean isPortrait) {
		super(context);
		// A null Boolean is read as false, meaning landscape.
		this.isPortrait = isPortrait != null && isPortrait;
	}

	public boolean isPortrait() {
		return isPortrait;
	}
}
