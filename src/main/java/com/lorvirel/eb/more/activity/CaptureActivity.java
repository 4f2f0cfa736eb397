/*
 * Scans a policy QR code from the camera preview and looks up the policy. Frames are requested one
 * at a time with setOneShotPreviewCallback: onPreviewFrame hands each frame to a DecodeTask on
 * taskExec, and a miss arms the callback again for the next frame. The first non-empty decoded
 * text sets finished, releases the camera, shows the wait dialog and calls policyDetailQuery. The
 * answer arrives as an event in actionPerformed, which opens the detail page or shows a toast and
 * then finishes. The decoding and finished flags keep one decode in flight and stop scanning after
 * a hit.
 */
package com.lorvirel.eb.more.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.customermanagement.CustomerMgEvent;
import com.lorvirel.eb.customermanagement.CustomerMgHttpPostOp;
import com.lorvirel.eb.customermanagement.CustomerMgOpInterface;
import com.lorvirel.eb.more.querypolicy.PolicyDetailQueryEvent;
import com.lorvirel.eb.more.querypolicy.ShowPolicysInfoActivity;
import com.lorvirel.eb.more.scanning.camera.DefaultOpenCameraInterface;
import com.lorvirel.eb.more.scanning.executor.AsyncTaskExecInterface;
import com.lorvirel.eb.more.scanning.executor.AsyncTaskExecManager;
import com.lorvirel.eb.more.scanning.executor.ResultHandler;

/**
 * 保单扫一扫: 相机预览中识别二维码(内容为保单号), 查询保单信息后进入保单详情页
 */
public class CaptureActivity extends WaitingActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		ActionEventListener {

	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy; null when
	 * no scanner is open.
	 */
	public static CaptureActivity activity = null;

	private Camera camera;
	/**
	 * True while a frame is being decoded; onPreviewFrame ignores frames until onPostExecute
	 * clears it.
	 */
	private boolean decoding = false;
	/**
	 * Set once a policy number is found; from then on no further frames are decoded or requested.
	 */
	private boolean finished = false;
	private AsyncTaskExecInterface taskExec;
	private CustomerMgOpInterface customerMgOp;

	/**
	 * @param type 打开方式, 如 "isFirstOpen"(首次使用的引导进入)
	 */
	public static void gotoCaptureAcitvity(Context context, String type) {
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;

		FrameLayout root = new FrameLayout(this);
		SurfaceView surfaceView = new SurfaceView(this);
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TextView back = createText("返回", Gravity.TOP | Gravity.START);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		root.addView(createText("将保单二维码放入取景框内，即可自动扫描", Gravity.CENTER),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
		surfaceView.getHolder().addCallback(this);

		taskExec = new AsyncTaskExecManager().build();
		// The HTTP operations are wrapped by LocalProxy; the query result comes back to this
		// activity as an event handled in actionPerformed.
		customerMgOp = (CustomerMgOpInterface) LocalProxy.newInstance(new CustomerMgHttpPostOp(this, this), this);
		EventsHandler.getIntance().registerListener(this);
	}

	private TextView createText(String text, int gravity) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setGravity(gravity);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// 16dp converted to pixels for the current density, e.g. 48 px at density 3.0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = new DefaultOpenCameraInterface().open();
			if (camera == null) {
				throw new RuntimeException("no back camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview for portrait; the frame bytes given to
			// onPreviewFrame stay in the sensor's layout, and QR codes decode in any rotation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			// Arms a single frame callback only after the preview has started; after each failed
			// decode, another frame is requested.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			LorviRelLog.logError("open camera " + e);
			// Any failure, including a null camera, releases whatever was opened and closes the
			// screen with a permission hint.
			releaseCamera();
			ToastUtil.toast(this, "无法打开相机，请检查相机权限");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered for a released
			// camera; camera = null is what onPreviewFrame and onPostExecute check before using
			// it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// camera == null covers a frame delivered after release, and decoding keeps tasks from
		// overlapping.
		if (decoding || finished || camera == null) {
			return;
		}
		decoding = true;
		Camera.Size size = cam.getParameters().getPreviewSize();
		taskExec.execute(new DecodeTask(size.width, size.height), data);
	}

	/**
	 * 在后台线程识别一帧预览(NV21 的亮度部分)
	 */
	private final class DecodeTask extends AsyncTask<byte[], Void, Result> {
		private final int width;
		private final int height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(byte[]... frames) {
			// Uses the whole frame as the crop (0,0,width,height); the luminance plane is the
			// first width*height bytes of NV21, so a 1280x720 frame has 921600 bytes read.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frames[0], width, height, 0, 0, width,
					height, false);
			try {
				return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			// Cleared before any early return so the next requested frame can be decoded.
			decoding = false;
			if (result == null) {
				// 没有识别出来, 继续取下一帧
				if (camera != null && !finished) {
					camera.setOneShotPreviewCallback(CaptureActivity.this);
				}
				return;
			}
			handleDecode(result);
		}
	}

	private void handleDecode(Result rawResult) {
		// The trimmed display text of the parsed result is taken as the policy number; content
		// that is only whitespace counts as empty and scanning resumes.
		String policyNo = new ResultHandler(ResultParser.parseResult(rawResult)).getDisplayContents().toString().trim();
		if (TextUtils.isEmpty(policyNo)) {
			if (camera != null) {
				camera.setOneShotPreviewCallback(this);
			}
			return;
		}
		// Marks the scan done before releasing the camera and starting the query, so
		// onPreviewFrame and onPostExecute stop requesting frames.
		finished = true;
		releaseCamera();
		showWait();
		customerMgOp.policyDetailQuery(policyNo);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Both handled outcomes close the wait dialog and finish the screen, so after a failed
		// lookup the user has to open the scanner again to retry.
		switch (event.getEventType()) {
		case ActionEvent.ERROR_EVENT:
			waitClose();
			ErrorEvent errorEvent = (ErrorEvent) event;
			ErrorEvent.handlerErrorEvent(this, errorEvent.getErrorCode(), errorEvent.getErrorMsg());
			finish();
			break;
		case CustomerMgEvent.POLICY_DETAIL_QUERY_FINISH:
			waitClose();
			PolicyDetailQueryEvent policyEvent = (PolicyDetailQueryEvent) event;
			// A detail page opens only when error is 0 and a detail object is present; any other
			// result shows a toast that no policy was found.
			if (policyEvent.error == 0 && policyEvent.getPolicyDetail() != null) {
				ShowPolicysInfoActivity.gotoActivity(this, policyEvent.getPolicyDetail());
			} else {
				ToastUtil.toast(this, "未查询到该保单信息");
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases again in case the surface was not destroyed first; releaseCamera does nothing
		// when camera is already null.
		releaseCamera();
		EventsHandler.getIntance().removeListener(this);
		activity = null;
	}
}
