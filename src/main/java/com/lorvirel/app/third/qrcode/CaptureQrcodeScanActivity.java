/*
 * Full-screen QR scanner built on the legacy Camera API and zxing. Preview frames are requested
 * one at a time through a one-shot callback. Each frame is decoded on a background HandlerThread,
 * and the outcome is posted back to the main thread, which either asks for the next frame or
 * finishes with the text. The camera opens only when a surface exists and camera permission is
 * granted; surfaceCreated, onResume and the permission result each call openCamera, which returns
 * early until both conditions hold. onPause releases the camera and the decode thread, and
 * onResume creates them again.
 */
package com.lorvirel.app.third.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorvirel.app.common.utils.ToastUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 二维码扫描页：后置摄像头预览，逐帧用 zxing 识别二维码。
 * 识别成功后以结果码 500 返回，extra "result" 为二维码内容；返回键取消（RESULT_CANCELED）。
 * extra "START_TYPE"（People 签到、Share/Clent 绑定、Policy 保单）只决定提示文字。
 */
public class CaptureQrcodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Callers must test for this code, not RESULT_OK, to receive the scanned text.
	 */
	public static final int RESULT_SCAN = 500;
	public static final String EXTRA_RESULT = "result";
	public static final String EXTRA_START_TYPE = "START_TYPE";

	private static final int REQUEST_CAMERA_PERMISSION = 1;
	/**
	 * Milliseconds between repeated autofocus requests.
	 */
	private static final long AUTO_FOCUS_INTERVAL = 2000L;

	private SurfaceView surfaceView;
	private Camera camera;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; setPreviewDisplay needs a live
	 * surface, so openCamera is only called while this is true.
	 */
	private boolean hasSurface;
	/**
	 * True while a frame is on the decode thread. Further frames are dropped instead of queued. It
	 * is read and written only on the main thread.
	 */
	private boolean decoding;
	/**
	 * Set once a result has been delivered; from then on, openCamera and requestFrame do nothing.
	 */
	private boolean finished;

	/**
	 * A single reader shared across frames; it is used only on the decode thread, and decode
	 * resets it after every attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Re-posts itself on the main handler every AUTO_FOCUS_INTERVAL until closeCamera removes it,
	 * and stops by itself once the camera is null.
	 */
	private final Runnable autoFocusTask = new Runnable() {
		@Override
		public void run() {
			if (camera == null) {
				return;
			}
			try {
				// Autofocus is triggered without a callback, so frames keep being decoded while
				// the lens moves; on devices without autofocus the exception is swallowed and the
				// loop continues.
				camera.autoFocus(null);
			} catch (RuntimeException e) {
				// 部分设备不支持自动对焦
			}
			mainHandler.postDelayed(this, AUTO_FOCUS_INTERVAL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting zxing to QR_CODE spares it from trying every format on each frame; the charset
		// hint tells it how to read the payload bytes.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		surfaceView = new SurfaceView(this);
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView tip = new TextView(this);
		tip.setTextColor(Color.WHITE);
		tip.setGravity(Gravity.CENTER);
		tip.setPadding(0, 0, 0, 80);
		tip.setText(getTipText(getIntent().getStringExtra(EXTRA_START_TYPE)));
		root.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		TextView back = new TextView(this);
		back.setTextColor(Color.WHITE);
		back.setPadding(40, 40, 40, 40);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		setContentView(root);

		// This only asks for permission; if it is missing, the camera stays closed until
		// onRequestPermissionsResult opens it.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
		}
	}

	/**
	 * equals is called on the literal, so a null or unknown type safely falls through to the
	 * generic prompt.
	 */
	private static String getTipText(String startType) {
		if ("People".equals(startType)) {
			return "请扫描签到二维码";
		} else if ("Share".equals(startType) || "Clent".equals(startType)) {
			return "请扫描对方的二维码";
		} else if ("Policy".equals(startType)) {
			return "请扫描保单二维码";
		}
		return "将二维码放入框内，即可自动扫描";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new decode thread is created on every resume, because onPause quits the previous one.
		decodeThread = new HandlerThread("qrcode-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		SurfaceHolder holder = surfaceView.getHolder();
		// If the surface survived the pause, surfaceCreated will not fire again, so the camera
		// opens here; otherwise it waits for the callback.
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		if (decodeThread != null) {
			// quit drops pending decode messages. A decode already running still posts its result,
			// and requestFrame then does nothing because camera is already null.
			decodeThread.quit();
			decodeThread = null;
			decodeHandler = null;
		}
		// The callback is detached only while no surface exists, so a surface created during the
		// pause does not open the camera.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CAMERA_PERMISSION) {
			return;
		}
		// An empty result array, as when the dialog is dismissed, counts as a denial. On a grant,
		// the camera opens here only if the surface already exists; otherwise surfaceCreated opens
		// it.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (hasSurface) {
				openCamera(surfaceView.getHolder());
			}
		} else {
			ToastUtil.toast(this, "请在设置中打开相机权限");
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is not released here; onPause does that.
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		// Prevents a second open and any reopen after a result has been delivered.
		if (camera != null || finished) {
			return;
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				ToastUtil.toast(this, "无法打开相机");
				return;
			}
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// FOCUS_MODE_AUTO is set only when the device lists it; otherwise the default mode is
			// kept, and autoFocusTask's calls may fail harmlessly.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(parameters);
			camera.setDisplayOrientation(getDisplayOrientation());
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// Starts both loops, periodic autofocus and the first one-shot frame request, only
			// after the preview is running.
			mainHandler.postDelayed(autoFocusTask, AUTO_FOCUS_INTERVAL);
			requestFrame();
		} catch (Exception e) {
			// Any failure releases whatever was opened, so a half-configured camera is not left
			// held.
			closeCamera();
			ToastUtil.toast(this, "无法打开相机");
		}
	}

	private int getDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(0, info);
		int degrees = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				break;
		}
		// Sensor orientation minus display rotation, kept in 0..359; for example, a sensor at 90
		// with rotation 0 gives 90, and with rotation 270 gives (90-270+360)%360 = 180.
		return (info.orientation - degrees + 360) % 360;
	}

	private void closeCamera() {
		mainHandler.removeCallbacks(autoFocusTask);
		if (camera != null) {
			// The one-shot callback is cleared before stopping, so no frame arrives for a camera
			// about to be released.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// Reset so that a camera reopened after resume can accept frames even if a decode was
		// still pending.
		decoding = false;
	}

	private void requestFrame() {
		if (camera != null && !finished) {
			// Each delivered frame must request the next one, so capture is paced by decode speed.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Drops the frame if a decode is in flight, if the decode thread is gone because the
		// activity paused, or if there is no data.
		if (decoding || decodeHandler == null || data == null) {
			return;
		}
		// The preview size is read on the main thread before the hand-off, because the camera may
		// already be released when the decode runs.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decoding = true;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, size.width, size.height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared before branching so that the frame requested next is accepted.
						decoding = false;
						if (text != null) {
							onScanResult(text);
						} else {
							requestFrame();
						}
					}
				});
			}
		});
	}

	/**
	 * 识别一帧 NV21 预览数据，失败返回 null。
	 */
	private String decode(byte[] data, int width, int height) {
		try {
			// The crop covers the whole frame, so only the leading width*height luminance bytes of
			// the NV21 buffer are read, unrotated.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			// decodeWithState reuses the hints from onCreate; a frame with no QR code throws and
			// ends up as null in the catch block.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		} finally {
			// Runs after both success and failure, so no state carries over from one frame to the
			// next.
			reader.reset();
		}
	}

	private void onScanResult(String text) {
		// Guards against a second delivery if another result is already queued.
		if (finished) {
			return;
		}
		finished = true;
		// The camera is released before finish so it is freed at once rather than at onPause.
		closeCamera();
		Intent intent = new Intent();
		intent.putExtra(EXTRA_RESULT, text);
		setResult(RESULT_SCAN, intent);
		finish();
	}

}
