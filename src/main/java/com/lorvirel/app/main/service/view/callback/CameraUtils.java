/*
 * Starts TakePhotoActivity through a lazily created singleton. The photo screen finishes itself
 * with its result, so that result reaches the calling activity's onActivityResult under
 * REQUEST_CODE.
 */
package com.lorvirel.app.main.service.view.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开拍照页面（TakePhotoActivity）。结果以请求码 0 回到调用的 Activity：
 * RESULT_OK，extra IMG_PATH（图片路径）、PIC_WIDTH、PIC_HEIGHT（图片宽高）。
 */
public class CameraUtils {

	/** 请求码，调用方在 onActivityResult 中按 0 处理 */
	public static final int REQUEST_CODE = 0;

	private static CameraUtils instance;

	private CameraUtils() {
	}

	public static synchronized CameraUtils getInstance() {
		if (instance == null) {
			instance = new CameraUtils();
		}
		return instance;
	}

	/**
	 * @param type "front" 拍人像（前置摄像头），"reverse" 拍证件（后置摄像头）
	 */
	public void camera(Activity activity, String type) {
		Intent intent = new Intent(activity, TakePhotoActivity.class);
		intent.putExtra(TakePhotoActivity.EXTRA_TYPE, type);
		// Any type string other than "front" gets the camera app's default facing.
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

}
