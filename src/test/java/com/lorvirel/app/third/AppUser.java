package com.lorvirel.app.third;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.run.Programs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's way into the app for the jobs of this area's tests (call-back visit, face, OCR, PK,
 * online service, live, sharing, web screens, analytics): the launcher up to the main screen (first
 * run: both privacy dialogs agreed, the guide page started), then, if asked, the login screen with a
 * seed user's mobile and password. Also the host's part the jobs need: the next screen the app
 * starts ({@link #next}) and handing its result back ({@link #back}), the camera app answering a
 * picture request ({@link #takePicture}), and a web page calling the app's bridge ({@link #call}).
 */
public final class AppUser {

	private AppUser() {
	}

	/** Starts the app from its launcher and returns the main screen. */
	public static MainActivity main() throws Exception {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		// The device: external storage mounted, and the permissions the user grants when asked.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// FileProvider keeps its roots in a static cache, made from the storage folders of the test
		// that used it first; each test has folders of its own.
		java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Programs.start(launch);
		Programs.idle(1500);
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit) != null) {
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
			Programs.idle(200);
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
			Programs.idle(200);
		}
		WebView guide = (WebView) welcome.findViewById(R.id.id_webview_main);
		if (guide != null && shadowOf(guide).getJavascriptInterface("androidAppJsObj") != null) {
			call(guide, "startPage");
		}
		Activity main = Programs.follow(welcome, MainActivity.class, 20000);
		Programs.idle(300);
		return (MainActivity) main;
	}

	/** Starts the app, opens the login screen from the main screen and logs in; returns the main screen it lands on. */
	public static MainActivity login(String mobile, String password) throws Exception {
		MainActivity main = main();
		LoginActivity.gotoLoginActivity(main);
		Activity login = Programs.follow(main, LoginActivity.class, 5000);
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.id_edittext_password)).setText(password);
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		Activity after = Programs.follow(login, MainActivity.class, 15000);
		Programs.idle(1000);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screens started on the way here are all up already
		}
		if (((MainApplication) RuntimeEnvironment.getApplication()).getUser_2() == null) {
			throw new IllegalStateException("not logged in");
		}
		return (MainActivity) after;
	}

	/**
	 * Calls a method of the page's "androidAppJsObj" bridge the way the page's script does (on a
	 * thread of the page, not the main thread) and returns what the method returns.
	 */
	public static Object call(WebView page, String method, Object... args) throws Exception {
		final Object bridge = shadowOf(page).getJavascriptInterface("androidAppJsObj");
		if (bridge == null) {
			throw new IllegalStateException("no androidAppJsObj on " + page);
		}
		for (final java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length
					&& m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(method + " with " + args.length + " arguments, marked @JavascriptInterface");
	}

	private static final java.util.Map<Activity, Object[]> CALLERS = new java.util.WeakHashMap<Activity, Object[]>();

	/**
	 * The screen the caller started last, started the way Android would (or null). When it was
	 * started for a result, finishing it and calling {@link #back} hands its result to the caller.
	 */
	public static Activity next(Activity caller) {
		Programs.idle(100);
		org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
		Intent intent;
		if (forResult != null) {
			intent = forResult.intent;
			shadowOf(caller).getNextStartedActivity();
		} else {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(cls, intent);
			if (forResult != null && forResult.requestCode >= 0) {
				shadowOf(c.get()).setCallingActivity(caller.getComponentName());
				CALLERS.put(c.get(), new Object[] {caller, forResult});
			}
			c.setup();
			Programs.idle(200);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the screen was started for a result (by {@link #next}). */
	public static boolean isForResult(Activity child) {
		return CALLERS.containsKey(child);
	}

	/** Hands the result of a finished screen (started by {@link #next}) to the screen that asked for it. */
	public static Activity back(Activity child) {
		Object[] c = CALLERS.remove(child);
		Activity caller = (Activity) c[0];
		org.robolectric.shadows.ShadowActivity.IntentForResult r = (org.robolectric.shadows.ShadowActivity.IntentForResult) c[1];
		shadowOf(caller).receiveResult(r.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		Programs.idle(300);
		return caller;
	}

	/**
	 * The camera app's part (a device): answers the caller's picture request (ACTION_IMAGE_CAPTURE
	 * with EXTRA_OUTPUT) with a JPEG written where the caller asked.
	 */
	public static void takePicture(Activity caller) throws Exception {
		Programs.idle(100);
		org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).getNextStartedActivity();
		if (r == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
			throw new IllegalStateException("no picture asked for: " + (r == null ? null : r.intent));
		}
		android.net.Uri out = r.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFC08060);
		java.io.OutputStream stream = new java.io.FileOutputStream(fileOf(caller, out));
		bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, stream);
		stream.close();
		shadowOf(caller).receiveResult(r.intent, Activity.RESULT_OK, null);
		Programs.idle(300);
	}

	/** The file behind a file: URI or one of the app's FileProvider URIs (res/xml/file_paths.xml). */
	private static java.io.File fileOf(Activity activity, android.net.Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return new java.io.File(uri.getPath());
		}
		java.util.List<String> parts = uri.getPathSegments();
		java.io.File root;
		switch (parts.get(0)) {
			case "external":
				root = android.os.Environment.getExternalStorageDirectory();
				break;
			case "external_files":
				root = activity.getExternalFilesDir(null);
				break;
			case "external_cache":
				root = activity.getExternalCacheDir();
				break;
			case "files":
				root = activity.getFilesDir();
				break;
			default:
				root = activity.getCacheDir();
		}
		java.io.File file = new java.io.File(root, android.text.TextUtils.join("/", parts.subList(1, parts.size())));
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * Opens a page of the backend in the app's browser screen the way the app's modules do
	 * (BrowerX5Activity with the title bar) and returns the screen.
	 */
	public static com.lorvirel.app.main.webview.BrowerX5Activity browser(Activity from, String path) {
		com.lorvirel.app.main.webview.BrowerX5Activity.gotoBrowerX5Activity(from,
				com.lorvirel.app.common.constant.BaseConstant.PROXY_IP_HEAD + path, "3");
		return (com.lorvirel.app.main.webview.BrowerX5Activity) next(from);
	}

	/** The system WebView that shows the browser screen's page (the X5 stand-in's child). */
	public static WebView page(com.lorvirel.app.main.webview.BrowerX5Activity browser) {
		return com.lorvirel.app.main.webview.BrowerX5Activity.mWebView.getSystemWebView();
	}

	/** The seed customer with policies to visit. */
	public static MainActivity customer() throws Exception {
		return login("13800000001", "Test1234");
	}
}
