/*
 * Main-thread coordinator of one capture session. The constructor starts a DecodeThread and the
 * preview, then requests one frame for the decode thread's Handler. Each decode outcome that
 * arrives here either requests the next frame or passes the result on, so frames are decoded one
 * at a time. The photoSent flag, set when a photo arrives and cleared by startDecodeThread, gates
 * late results and timeout ticks.
 */
package com.ralvovan.phoneface.ui.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvovan.phoneface.decode.DecodeThread;
import com.ralvovan.phoneface.decode.IConstants;
import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.model.result.Result;
import com.ralvovan.phoneface.ui.camera.CameraManager;
import com.ralvovan.tesoface.Algorithm;

/**
 * 采集界面主线程的 Handler：开启解码线程和相机预览，把预览帧交给解码线程，
 * 再把解码结果转给 CameraFragment。
 * <ul>
 * <li>RESTART_PREVIEW(5)：取下一帧；照片已送出时先换一个新的解码线程(重拍)</li>
 * <li>DECODE_SUCCEDED(2)：fragment.handleDecode，由它再请求下一帧</li>
 * <li>DECODE_FAILED(3)：取下一帧</li>
 * <li>PHOTO_VERFY_SUCCESS(8)：照片在 Bundle 的 face_bitmap 里，需要确认时 showMenu，否则 handleFace</li>
 * <li>CAMERA_TIME_OUT_PROGRESS(222)：arg1 为剩余秒数，-1 表示计时结束；arg2 为 1 表示照片已送出</li>
 * </ul>
 */
public final class BaseCameraHandler extends Handler implements IConstants {

	private static final String TAG = BaseCameraHandler.class.getSimpleName();

	private final CameraFragment fragment;
	private final CameraManager cameraManager;
	private final Algorithm algorithm;
	private DecodeThread decodeThread;
	private boolean photoSent; // 解码线程已送出照片，之后不再处理新帧

	public BaseCameraHandler(CameraFragment fragment, CameraManager cameraManager, Algorithm algorithm) {
		this.fragment = fragment;
		this.cameraManager = cameraManager;
		this.algorithm = algorithm;
		// The decode thread must exist before restartPreviewAndDecode runs, because its getHandler
		// call blocks until that thread's Handler is ready.
		startDecodeThread();
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case RESTART_PREVIEW:
			if (photoSent) {
				// 重拍：重新抽取动作顺序，用新的解码线程从头检测
				stopDecodeThread();
				fragment.randomArr();
				startDecodeThread();
			}
			restartPreviewAndDecode();
			break;
		case DECODE_SUCCEDED:
			// 照片送出之后迟到的结果不再触发取帧
			if (!photoSent) {
				fragment.handleDecode((Result) message.obj);
			}
			break;
		case DECODE_FAILED:
			restartPreviewAndDecode();
			break;
		case PHOTO_VERFY_SUCCESS:
			photoSent = true;
			// Drops queued retake requests, so only a RESTART_PREVIEW sent after this point starts
			// a retake.
			removeMessages(RESTART_PREVIEW);
			fragment.getViewfinderView().setRemainingTime(-1);
			Bitmap faceBmp = message.getData().getParcelable("face_bitmap");
			if (fragment.command != null && fragment.command.isShowConfirmMenu()) {
				fragment.showMenu(faceBmp);
			} else {
				fragment.handleFace(null, faceBmp);
			}
			break;
		case CAMERA_TIME_OUT_PROGRESS:
			// Ticks are ignored once the photo is out, whether photoSent or the tick's own arg2
			// says so.
			if (photoSent || message.arg2 == 1) {
				break;
			}
			fragment.getViewfinderView().setRemainingTime(message.arg1);
			// Example: ticks with arg1 3, 2 and 1 update the countdown; a tick with -1 hides it
			// and reports return code -1.
			if (message.arg1 == -1) {
				Log.i(TAG, "抓取人脸超时");
				fragment.setText("超时");
				GResult result = new GResult();
				result.setReturnCode(-1);
				result.setResultMsg("超时");
				// 报告超时，检测仍继续
				fragment.handleResult(result);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 停止预览和解码线程，丢掉还没处理的消息
	 */
	public void quitSynchronously() {
		cameraManager.stopPreview();
		stopDecodeThread();
		removeMessages(RESTART_PREVIEW);
		removeMessages(DECODE_SUCCEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(PHOTO_VERFY_SUCCESS);
		removeMessages(CAMERA_TIME_OUT_PROGRESS);
	}

	private void startDecodeThread() {
		// Cleared for each new decode thread so that its results are handled again.
		photoSent = false;
		decodeThread = new DecodeThread(fragment, algorithm, fragment.getViewfinderView());
		decodeThread.start();
	}

	private void stopDecodeThread() {
		// If getHandler returns null, no QUIT is sent and only the timed join follows.
		Handler decodeHandler = decodeThread.getHandler();
		if (decodeHandler != null) {
			Message.obtain(decodeHandler, QUIT).sendToTarget();
		}
		try {
			// 最多等半秒
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void restartPreviewAndDecode() {
		cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
	}
}
