// Stand-in for com.ralvovan.phoneface.ui.camera.CameraManager of the face capture library: opens the
// device camera (android.hardware.Camera) on a SurfaceHolder and hands preview frames on. A frame asked
// for with requestPreviewFrame(handler, what) arrives as a Message what, arg1 = width, arg2 = height,
// obj = the NV21 bytes. getOrientation gives how far the frames must be turned to stand upright on the
// screen (0, 90, 180 or 270 degrees).
package com.ralvovan.phoneface.ui.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class CameraManager {

	private static final String TAG = "CameraManager";
	private static final int WANTED_WIDTH = 640;
	private static final int WANTED_HEIGHT = 480;

	private final Context context;
	private final View view;
	private Camera camera;
	private boolean previewing;
	private int orientation;
	private Point resolution;

	/** view: the view the preview is shown in (its middle is the framing rectangle). */
	public CameraManager(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	/** Opens camera cameraId (0 back, 1 front; the first camera when there is no such one) on holder. */
	public synchronized void openDriver(SurfaceHolder holder, int cameraId) throws IOException {
		if (camera != null) {
			return;
		}
		int id = cameraId >= 0 && cameraId < Camera.getNumberOfCameras() ? cameraId : 0;
		Camera opened = Camera.open(id);
		if (opened == null) {
			throw new IOException("camera " + id + " cannot be opened");
		}
		try {
			Camera.Parameters parameters = opened.getParameters();
			Camera.Size size = bestSize(parameters.getSupportedPreviewSizes());
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
				opened.setParameters(parameters);
			}
			Camera.Size actual = opened.getParameters().getPreviewSize();
			resolution = new Point(actual.width, actual.height);
			orientation = displayOrientation(id);
			opened.setDisplayOrientation(orientation);
			opened.setPreviewDisplay(holder);
		} catch (IOException | RuntimeException e) {
			opened.release();
			throw e;
		}
		camera = opened;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what (see the class comment). */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera == null || !previewing) {
			return;
		}
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				if (handler != null && resolution != null) {
					handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
				}
			}
		});
	}

	/** Switches the flash light on or off, where the camera has one. */
	public synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
			if (modes != null && modes.contains(mode)) {
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "torch", e);
		}
	}

	/** Degrees the frames must be turned clockwise to stand upright on the screen. */
	public synchronized int getOrientation() {
		return orientation;
	}

	/** Width and height of the preview frames, or null before openDriver. */
	public synchronized Point getCameraResolution() {
		return resolution;
	}

	/** The middle of the preview view (half its width and height), where the face is looked for. */
	public Rect getFramingRect() {
		int w = view != null && view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
		int h = view != null && view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
		return new Rect(w / 4, h / 4, w / 4 + w / 2, h / 4 + h / 2);
	}

	private static Camera.Size bestSize(List<Camera.Size> sizes) {
		Camera.Size best = null;
		if (sizes == null) {
			return null;
		}
		for (Camera.Size size : sizes) {
			if (best == null || Math.abs(size.width * size.height - WANTED_WIDTH * WANTED_HEIGHT)
					< Math.abs(best.width * best.height - WANTED_WIDTH * WANTED_HEIGHT)) {
				best = size;
			}
		}
		return best;
	}

	private int displayOrientation(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windows != null) {
			switch (windows.getDefaultDisplay().getRotation()) {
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
				degrees = 0;
			}
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}
}
