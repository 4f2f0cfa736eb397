/*
 * Runs a full-screen preview of camera 0 with one capture button and returns the saved JPEG's
 * rotation to the caller. The camera opens in surfaceCreated, or in onResume when the surface
 * outlived a pause, and is released in onPause and surfaceDestroyed. The taking flag blocks
 * further captures until the picture callback runs. That callback writes the bytes to the intent's
 * path, then either finishes with RESULT_OK or restarts the preview for another try.
 */
package com.valtato.digsignclient;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valtato.base.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照界面：预览后置相机，点“拍照”把 JPEG 写到 extra "filepath"，
 * 结果 RESULT_OK 带 extra "degree"(照片要顺时针转多少度才是正的)
 */
public class CuscameraActivity extends Activity implements SurfaceHolder.Callback {

	private Camera camera;
	private String filePath;
	/**
	 * Rotation of the saved picture, computed once when the camera opens from the display rotation
	 * at that moment, and sent back as a string.
	 */
	private int degree;
	private boolean taking = false;
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		filePath = getIntent().getStringExtra("filepath");
		FrameLayout root = new FrameLayout(this);
		SurfaceView surfaceView = new SurfaceView(this);
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Button btnTake = new Button(this);
		btnTake.setText("拍照");
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = 40;
		root.addView(btnTake, lp);
		setContentView(root);
		surfaceView.getHolder().addCallback(this);
		btnTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		try {
			camera = Camera.open(0);
			degree = pictureDegree(0, false);
			camera.setDisplayOrientation(pictureDegree(0, true));
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			ILogger.getInstance().error("CuscameraActivity open camera: " + e.getMessage());
			releaseCamera();
			Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After onPause released the camera, a surface that was not destroyed gets no new
		// surfaceCreated, so the camera is reopened here. taking is reset so a capture cut off by
		// the pause does not lock the button.
		if (camera == null && surfaceHolder != null) {
			taking = false;
			surfaceCreated(surfaceHolder);
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	private void takePicture() {
		if (camera == null || taking) {
			return;
		}
		taking = true;
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				taking = false;
				if (savePicture(data)) {
					Intent result = new Intent();
					result.putExtra("degree", String.valueOf(degree));
					setResult(RESULT_OK, result);
					finish();
				} else {
					Toast.makeText(CuscameraActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
					// Android stops the preview once a picture is taken, so it must be restarted
					// for another try.
					cam.startPreview();
				}
			}
		});
	}

	/**
	 * Returns false without writing when there are no bytes or no filepath extra; an existing file
	 * is overwritten.
	 */
	private boolean savePicture(byte[] data) {
		if (data == null || filePath == null) {
			return false;
		}
		File file = new File(filePath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			ILogger.getInstance().error("CuscameraActivity save " + filePath + ": " + e.getMessage());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// 忽略关闭失败
				}
			}
		}
	}

	/**
	 * 相机画面相对屏幕要顺时针转的角度；forDisplay 为预览用(前置相机的预览是镜像的)
	 */
	private int pictureDegree(int cameraId, boolean forDisplay) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			rotation = 90;
			break;
		case Surface.ROTATION_180:
			rotation = 180;
			break;
		case Surface.ROTATION_270:
			rotation = 270;
			break;
		default:
			break;
		}
		// Example, back camera with orientation 90: an upright display (ROTATION_0) gives (90 - 0
		// + 360) % 360 = 90, and ROTATION_90 gives 0. A front camera with orientation 270 held
		// upright gives 270 for the picture and (360 - 270) % 360 = 90 for its mirrored preview.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			int degrees = (info.orientation + rotation) % 360;
			return forDisplay ? (360 - degrees) % 360 : degrees;
		}
		return (info.orientation - rotation + 360) % 360;
	}

	private void releaseCamera() {
		if (camera != null) {
			// Nulling the field makes the second call, from onPause and then surfaceDestroyed, do
			// nothing.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
