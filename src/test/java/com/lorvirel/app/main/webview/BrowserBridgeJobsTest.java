/*
 * Exercises the bridge between backend pages loaded in BrowerX5Activity and the app. A page calls
 * the app through AppUser.call, and the app answers with javascript: URLs or evaluated script.
 * Each test opens a browser from a main screen and makes one or a few bridge calls. It then reads
 * the last loaded URL or script, the next started activity, or the latest toast. Two helpers serve
 * the QR test: surfaceOf finds the scanner's preview SurfaceView, and qrFrame renders text as an
 * NV21 camera frame.
 */
package com.lorvirel.app.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's browser screen: a page of the backend loaded in it calls the app through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserBridgeJobsTest {

	/**
	 * A logged-out user follows a link, which the WebViewClient loads. The page then gets a
	 * getCurrentStepFun script and version 5.0.0, and loginReq must open LoginActivity.
	 */
	@Test
	public void pageLoadedLoggedOutAsksTheUserToLogIn() throws Exception {
		MainActivity main = AppUser.main();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/app/privacy/html/secretProtocol.html");
		WebView page = AppUser.page(browser);
		// the user follows a link of the page; the page it leads to loads
		shadowOf(page).performSuccessfulPageLoadClientCallbacks();
		final Uri link = Uri.parse(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/HtmlFiles/regedit.html");
		// The anonymous request supplies the link as a main-frame GET with a user gesture, no
		// redirect and an empty header map.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
			public Uri getUrl() {
				return link;
			}

			public boolean isForMainFrame() {
				return true;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return true;
			}

			public String getMethod() {
				return "GET";
			}

			public java.util.Map<String, String> getRequestHeaders() {
				return new java.util.HashMap<String, String>();
			}
		});
		Programs.idle(300);
		// The client must load the link itself, so the link has to be the last URL the WebView
		// loaded.
		assertEquals(link.toString(), shadowOf(page).getLastLoadedUrl());
		// an ordinary page: no message title under the title bar
		assertTrue(Programs.visibleTexts(browser).toString(), !Programs.visibleTexts(browser).contains("消息标题"));
		assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().startsWith("getCurrentStepFun("));
		assertEquals(AppUser.call(page, "getAppVersion"), "5.0.0");
		AppUser.call(page, "loginReq");
		assertTrue(AppUser.next(browser) instanceof LoginActivity);
	}

	/**
	 * Follows Android's lifecycle order for one activity opened over another and then closed. The
	 * first pauses, the second is created and resumed, the first stops, the second pauses, the
	 * first restarts and resumes, and the second stops and is destroyed. Afterwards the first page
	 * must still react to a new load.
	 */
	@Test
	public void firstBrowserWorksOnAfterASecondOneIsClosed() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity.gotoBrowerX5Activity(main, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/index.html?code=P301", "3");
		// The started intent is taken from the application and built into a controller, so the
		// test, not Robolectric, drives each lifecycle step.
		ActivityController<BrowerX5Activity> first = Robolectric.buildActivity(BrowerX5Activity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		WebView page = AppUser.page(first.get());
		// a second browser screen opens over the first, and the user closes it again
		BrowerX5Activity.gotoBrowerX5Activity(first.get(), BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/HtmlFiles/regedit.html", "3");
		first.pause();
		ActivityController<BrowerX5Activity> second = Robolectric.buildActivity(BrowerX5Activity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		first.stop();
		second.pause();
		first.restart().start().resume();
		second.stop().destroy();
		// the first page still loads a link and gets its step count
		shadowOf(page).performSuccessfulPageLoadClientCallbacks();
		page.loadUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/detail.html?code=P301");
		Programs.idle(300);
		assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().startsWith("getCurrentStepFun("));
	}

	/**
	 * takePhoto with photoType 2. After the picture, the page must get takePhotoBackCall with the
	 * same photoType and a fileId that the backend holds.
	 */
	@Test
	public void pageTakesAPhotoThatIsUploaded() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/microOrder/apply.html");
		WebView page = AppUser.page(browser);
		AppUser.call(page, "takePhoto", "{\"photoType\":\"2\"}");
		AppUser.takePicture(browser);
		Programs.idle(2000);
		String js = shadowOf(page).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: takePhotoBackCall('"));
		JSONObject photo = new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
		assertEquals("2", photo.getString("photoType"));
		assertTrue(photo.getString("fileId"), Programs.server().state().file(photo.getString("fileId")) != null);
	}

	@Test
	public void pageOpensAnOfficeFileInTheDevicesViewer() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/product/index.html?code=P301");
		AppUser.call(AppUser.page(browser), "openOfficeFileReq", "/SL_EFS/file/download.do?fileId=DOC_TERMS");
		Programs.idle(3000);
		// The viewer intent's data URI is read through the content resolver. Its first five bytes
		// must start with %PDF, so the file handed over is a PDF.
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		Uri file = view.getData();
		byte[] shown = org.apache.commons.io.IOUtils.toByteArray(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(file));
		assertTrue(new String(shown, 0, 5, "ISO-8859-1").startsWith("%PDF"));
	}

	/**
	 * The passport call with POINT and "1" must answer passPortResult with a token of exactly 6
	 * characters between the quotes.
	 */
	@Test
	public void pageLogsInThroughThePassportWithTheAppsUser() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/point/index/index.html");
		WebView page = AppUser.page(browser);
		AppUser.call(page, "gotoPassPortLogin", "POINT", "1");
		Programs.idle(2000);
		String js = shadowOf(page).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: passPortResult('"));
		String token = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
		assertEquals(6, token.length());
	}

	@Test
	public void shareWithoutWeChatTellsTheUser() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/product/index.html?code=P301");
		// With no WeChat installed, checkInstallerWeChat must answer 0, and a share request then
		// ends in the toast checked below.
		assertEquals(0, AppUser.call(AppUser.page(browser), "checkInstallerWeChat"));
		AppUser.call(AppUser.page(browser), "getShareFriend", "{\"param\":{\"shareFriend\":{\"share_title\":\"t\","
				+ "\"share_content\":\"c\",\"image_small\":\"\",\"share_url\":\"http://127.0.0.1/p\",\"image_base64\":\"\"}}}");
		Programs.idle(1000);
		assertEquals("微信未安装", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageGetsTheQrCodeTheCameraSees() throws Exception {
		// Registers a back-facing camera at index 0 with ShadowCamera, so the scanner has a camera
		// to open.
		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/newcomerclass/trainingcourse/html/index.html");
		AppUser.call(AppUser.page(browser), "openScanningQrCode");
		Activity scanner = AppUser.next(browser);
		assertTrue(String.valueOf(scanner), scanner instanceof com.lorvirel.app.third.qrcode.CaptureQrcodeScanActivity);

		// the device's part: the preview surface comes up, then the camera sees a QR code
		android.view.SurfaceView preview = surfaceOf(scanner.getWindow().getDecorView());
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that registers or removes one while
		// surfaceCreated runs cannot disturb the loop.
		for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<android.view.SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// The scanner's private camera field is read by reflection, since the frame must go
		// through that same Camera's preview callback.
		java.lang.reflect.Field field = scanner.getClass().getDeclaredField("camera");
		field.setAccessible(true);
		android.hardware.Camera camera = (android.hardware.Camera) field.get(scanner);
		// The preview size is set to 240 by 240 so that it matches the frame qrFrame builds for
		// that side.
		int side = 240;
		android.hardware.Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(side, side);
		camera.setParameters(parameters);
		shadowOf(camera).invokePreviewCallback(qrFrame("SIGN-IN:T0001", side));
		Programs.idle(1500);
		assertTrue(scanner.isFinishing());
		AppUser.back(scanner);
		// The scan result must come back to the page as submitQrScanResult, with the text in
		// double quotes.
		assertEquals("javascript: submitQrScanResult(\"SIGN-IN:T0001\")", shadowOf(AppUser.page(browser)).getLastLoadedUrl());
	}

	/**
	 * Searches depth-first and returns the first SurfaceView found, or null.
	 */
	private static android.view.SurfaceView surfaceOf(android.view.View view) {
		if (view instanceof android.view.SurfaceView) {
			return (android.view.SurfaceView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.view.SurfaceView found = surfaceOf(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A camera preview frame (NV21) showing a QR code of the text on white. */
	private static byte[] qrFrame(String text, int side) throws Exception {
		com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
				com.google.zxing.BarcodeFormat.QR_CODE, side, side);
		// NV21 holds a full-size luma plane followed by interleaved chroma at half that size. For
		// side 240 that is 57600 + 28800 = 86400 bytes.
		byte[] frame = new byte[side * side * 3 / 2];
		// Filling with 128 makes the chroma neutral, so the image is grey scale, and the loop then
		// overwrites only the luma plane.
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// Set modules become 0 (black) and all others 255 (white). BitMatrix.get takes x
				// then y, while the frame is stored row by row at y * side + x.
				frame[y * side + x] = code.get(x, y) ? (byte) 0 : (byte) 255;
			}
		}
		return frame;
	}
}
