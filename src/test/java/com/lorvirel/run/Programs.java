package com.lorvirel.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvirel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.security.Provider;
import java.security.Security;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The host's part of a run: the backend replacement, the activities Android would start, and what the
 * screen shows. Everything else is the program's own classes.
 */
public final class Programs {
	private static StubServer server;

	private Programs() {
	}

	/** Starts the backend replacement once per JVM on a free port and points the programs at it. */
	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0);
				// The device trusts the backend replacement's certificate (its https listener). The
				// JDK's TLS builds its table of curves once, without Robolectric's Conscrypt, which
				// can't give it the binary-field curves.
				Provider conscrypt = Security.getProvider("Conscrypt");
				if (conscrypt != null) {
					Security.removeProvider(conscrypt.getName());
				}
				try {
					SSLContext.getDefault().createSSLEngine();
				} finally {
					if (conscrypt != null) {
						Security.insertProviderAt(conscrypt, 1);
					}
				}
				HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("lorvirel.server", server.url());
		}
		return server;
	}

	/** The text of the QR code a bitmap shows; the bitmap is the code alone, as the programs draw it. */
	public static String qrText(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/** Whether the image view shows a bitmap with a pixel that is not white (a drawn page). */
	public static boolean drawn(View view) {
		android.graphics.drawable.Drawable image = ((android.widget.ImageView) view).getDrawable();
		if (!(image instanceof android.graphics.drawable.BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int pixel : pixels) {
			if ((pixel | 0xff000000) != 0xffffffff) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper (and the background threads that post to it) for about the given time. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity the way Android would: created, started, resumed and shown. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Follows the screens the program starts on its own, waiting up to millis for each, until one
	 * of class target is on top (or nothing more starts). Returns the last started activity.
	 */
	public static Activity follow(Activity from, Class<? extends Activity> target, long millis) {
		Application app = RuntimeEnvironment.getApplication();
		Activity current = from;
		long end = System.currentTimeMillis() + millis;
		while (!target.isInstance(current) && System.currentTimeMillis() < end) {
			idle(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(current).getNextStartedActivity();
			}
			if (next != null && next.getComponent() != null) {
				current = start(next);
			}
		}
		return current;
	}

	/** The texts of the visible text views on the activity's screen, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = 1080, h = 1920;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
