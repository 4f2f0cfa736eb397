// Stand-in for com.artifex.mupdf.MuPDFActivity, the PDF viewer of the MuPDF library as the signing
// client (com.valtato) uses it: started with ACTION_VIEW and the Uri of a PDF file, it shows the pages
// (drawn by pdfbox-android, com.tom_roush.pdfbox) and one button per signature still pending. A button
// starts the client's com.valtato.digsignclient.CameraActivity with the extras "signType", "takePhoto"
// and "id"; its result (RESULT_OK with the extras "signType" and "signList") shows the signed file
// and the signatures left, and the viewer ends with RESULT_OK once none is left.
// The signing state is the client's key/value store com.valtato.base.MyCon (looked up by name, as the
// client loads its upload classes): "signList" (pending types, "a,b,"), "p_uuid",
// "p_signedpdffile", "p_<type>_takephoto", "p_<type>_name".
package com.artifex.mupdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MuPDFActivity extends Activity {

	private static final String TAG = "MuPDFActivity";
	private static final String SIGN_ACTIVITY = "com.valtato.digsignclient.CameraActivity";
	private static final String STORE_CLASS = "com.valtato.base.MyCon";
	static final int REQUEST_SIGN = 7001;

	private LinearLayout buttons;
	private LinearLayout pages;
	private String signList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ScrollView scroll = new ScrollView(this);
		pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		pages.setBackgroundColor(Color.GRAY);
		scroll.addView(pages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		showPdf(path(getIntent().getData()));
		signList = store("signList");
		showSignButtons();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SIGN || resultCode != RESULT_OK) {
			return;
		}
		String left = data != null ? data.getStringExtra("signList") : null;
		signList = left != null ? left : store("signList");
		String signed = store("p_signedpdffile");
		if (signed != null && new File(signed).isFile()) {
			showPdf(signed);
		}
		if (pending().length == 0) {
			setResult(RESULT_OK);
			finish();
		} else {
			showSignButtons();
		}
	}

	private String[] pending() {
		if (signList == null) {
			return new String[0];
		}
		List<String> types = new ArrayList<String>();
		for (String type : signList.split(",")) {
			if (type.trim().length() > 0) {
				types.add(type.trim());
			}
		}
		return types.toArray(new String[types.size()]);
	}

	private void showSignButtons() {
		buttons.removeAllViews();
		for (final String type : pending()) {
			Button button = new Button(this);
			String name = store("p_" + type + "_name");
			button.setText("签名：" + (name != null && name.length() > 0 ? name : type));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sign(type);
				}
			});
			buttons.addView(button);
		}
	}

	private void sign(String type) {
		Intent intent = new Intent();
		intent.setClassName(this, SIGN_ACTIVITY);
		intent.putExtra("signType", type);
		intent.putExtra("takePhoto", "true".equalsIgnoreCase(store("p_" + type + "_takephoto")) ? "true" : "false");
		intent.putExtra("id", store("p_uuid"));
		startActivityForResult(intent, REQUEST_SIGN);
	}

	private static String path(Uri uri) {
		if (uri == null) {
			return null;
		}
		return uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
	}

	/** Draws every page of the file; a file that cannot be read shows a line saying so. */
	private void showPdf(String path) {
		pages.removeAllViews();
		int width = getResources().getDisplayMetrics().widthPixels;
		PDDocument document = null;
		try {
			PDFBoxResourceLoader.init(this);
			document = PDDocument.load(new File(path));
			PDFRenderer renderer = new PDFRenderer(document);
			for (int i = 0; i < document.getNumberOfPages(); i++) {
				PDPage page = document.getPage(i);
				float pageWidth = page.getRotation() % 180 == 0 ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
				Bitmap bitmap = renderer.renderImage(i, width / Math.max(1f, pageWidth));
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				image.setImageBitmap(bitmap);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = 8;
				pages.addView(image, params);
			}
		} catch (IOException | RuntimeException | LinkageError e) {
			Log.w(TAG, "cannot show " + path, e);
			TextView text = new TextView(this);
			text.setText("无法显示文件：" + path);
			pages.addView(text);
		} finally {
			if (document != null) {
				try {
					document.close();
				} catch (IOException e) {
					Log.w(TAG, "close", e);
				}
			}
		}
	}

	/** A value of the signing client's store, or null when there is none. */
	private String store(String key) {
		try {
			Class<?> type = Class.forName(STORE_CLASS);
			Object store = null;
			for (Method method : type.getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if ("get".equals(method.getName()) && params.length == 1 && params[0].isAssignableFrom(getClass())
						&& Modifier.isStatic(method.getModifiers())) {
					store = method.invoke(null, this);
					break;
				}
			}
			if (store == null) {
				return null;
			}
			Object value = type.getMethod("getAsString", String.class).invoke(store, key);
			return value == null ? null : value.toString();
		} catch (ReflectiveOperationException e) {
			Log.w(TAG, "no signing store " + STORE_CLASS, e);
			return null;
		}
	}
}
