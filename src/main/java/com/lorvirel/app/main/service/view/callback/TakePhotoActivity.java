/*
 * Has no layout of its own. onCreate makes a timestamped .jpg under the app's external files
 * "callback" folder and starts the camera app, passing that file as the output. onActivityResult
 * reads the image bounds and finishes with the path and size, or cancels. photoFile is kept in the
 * saved state, so a recreated instance waits for the camera result instead of launching the camera
 * again.
 */
package com.lorvirel.app.main.service.view.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lorvirel.app.common.utils.ToastUtil;

import java.io.File;

/**
 * 无界面的拍照中转页：调起系统相机把照片存到应用目录，返回 IMG_PATH、PIC_WIDTH、PIC_HEIGHT。
 * 由 CameraUtils 启动。
 */
public class TakePhotoActivity extends Activity {

	public static final String EXTRA_TYPE = "CAMERA_TYPE";

	private static final int REQUEST_CAPTURE = 1;

	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved path means the camera was already started. The file is restored and nothing is
		// relaunched, so the pending result still arrives in onActivityResult.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
			return;
		}
		File dir = new File(getExternalFilesDir(null), "callback");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Naming by the current millisecond gives each capture its own file.
		photoFile = new File(dir, System.currentTimeMillis() + ".jpg");

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this, "com.lorvirel.app.fileprovider", photoFile);
			cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(photoFile);
		}
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		if ("front".equals(getIntent().getStringExtra(EXTRA_TYPE))) {
			// 部分相机应用识别此 extra 打开前置摄像头
			cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		}
		// Starting the activity can fail, for example with ActivityNotFoundException when no app
		// handles the capture intent. The screen then reports RESULT_CANCELED instead of staying
		// open.
		try {
			startActivityForResult(cameraIntent, REQUEST_CAPTURE);
		} catch (Exception e) {
			ToastUtil.toast(this, "无法打开相机");
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is what lets the restore branch in onCreate find the file after recreation.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		// An OK from the camera is trusted only if the file exists and is non-empty; otherwise the
		// caller gets RESULT_CANCELED.
		if (resultCode == RESULT_OK && photoFile != null && photoFile.exists() && photoFile.length() > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the bounds are decoded, to get the width and height without loading pixels. An
			// undecodable file reports -1 for both.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
			Intent result = new Intent();
			result.putExtra("IMG_PATH", photoFile.getAbsolutePath());
			result.putExtra("PIC_WIDTH", options.outWidth);
			result.putExtra("PIC_HEIGHT", options.outHeight);
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

}
