/*
 * Tests the QR scan screen by feeding its camera a built preview frame. scanScreen registers a
 * back camera, starts CaptureActivity from a bare caller and fires the preview surface's created
 * callbacks; camera reads the screen's camera field, whose preview size sets the frame frameWith
 * builds. With a signed-in user the frame's policy number leads to ShowPolicysInfoActivity showing
 * that policy; with the backend address set to an unreachable port, the scan screen finishes
 * instead.
 */
package com.lorvirel.eb.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.more.activity.CaptureActivity;
import com.lorvirel.eb.more.querypolicy.ShowPolicysInfoActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Scanning a policy's QR code: the camera frame is decoded and the policy it names is shown. */
@RunWith(EbTestRunner.class)
public class QrScanJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Depth-first search returning the first SurfaceView under the given view, or null if there is
	 * none.
	 */
	private static SurfaceView surface(View view) {
		if (view instanceof SurfaceView) {
			return (SurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The camera's part: an NV21 preview frame showing the code. */
	private static byte[] frameWith(String text, int width, int height) throws Exception {
		// NV21 holds width*height luminance bytes followed by half as many chroma bytes, so
		// 640x480 takes 460800 bytes; filling with 128 leaves the chroma neutral.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		// The code takes three quarters of the shorter side and is centred: at 640x480 side is
		// 360, left 140 and top 60.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only the luminance plane is written: dark modules inside the square become 0 and
				// every other pixel 255.
				boolean dark = x >= left && y >= top && x < left + side && y < top + side && code.get(x - left, y - top);
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	/** The scan screen, opened from another screen, with its preview shown. */
	private static Activity scanScreen() {
		// A back-facing camera is registered at index 0 before the screen starts, giving it a
		// camera to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CaptureActivity.gotoCaptureAcitvity(caller, null);
		Activity scan = Programs.start(shadowOf(caller).getNextStartedActivity());
		SurfaceView preview = surface(scan.getWindow().getDecorView());
		// Robolectric does not create the surface itself, so each registered callback's
		// surfaceCreated is called by hand with the preview's holder.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		return scan;
	}

	/** The camera the scan screen opened. */
	private static Camera camera(Activity scan) throws Exception {
		// Reads CaptureActivity's private field camera by reflection; renaming that field breaks
		// this lookup.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(scan);
	}

	@Test
	public void scannedPolicyIsShown() throws Exception {
		EbAccounts.login("13800000001", "Test1234");
		Activity scan = scanScreen();
		Camera camera = camera(scan);
		// The frame is built at the camera's own preview size so its bytes match the width and
		// height the decoder expects.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frameWith("P0000001", size.width, size.height));
		// 2.5 s for decoding and the policy query before the started intent is checked.
		Programs.idle(2500);
		Intent shown = shadowOf(scan).getNextStartedActivity();
		assertTrue(String.valueOf(shown), shown != null && ShowPolicysInfoActivity.class.getName().equals(shown.getComponent().getClassName()));
		Activity policy = Programs.start(shown);
		List<String> texts = Programs.visibleTexts(policy);
		assertTrue(texts.toString(), texts.toString().contains("P0000001"));
		assertTrue(texts.toString(), texts.toString().contains("测试终身寿险"));
	}

	@Test
	public void scanWithoutTheBackendClosesTheScreen() throws Exception {
		Activity scan = scanScreen();
		Camera camera = camera(scan);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The static address is saved and restored in finally because later tests share it; port 1
		// on the loopback address is expected to refuse the connection.
		String server = HttpPostOp.MAS_NEED_LOGIN_SERVER_IP;
		// the backend can't be reached
		HttpPostOp.MAS_NEED_LOGIN_SERVER_IP = "http://127.0.0.1:1/SL_MAS/mas/lg/appPost.do";
		try {
			shadowOf(camera).invokePreviewCallback(frameWith("P0000001", size.width, size.height));
			Programs.idle(2500);
		} finally {
			HttpPostOp.MAS_NEED_LOGIN_SERVER_IP = server;
		}
		// With the query failing, the scan screen finishes itself.
		assertTrue(scan.isFinishing());
	}
}
