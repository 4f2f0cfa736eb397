/*
 * The layout is built in code: a SignPadView fills the space above a row with a clear button and a
 * confirm button. SignPadView collects touch strokes into one Path and tracks whether any stroke
 * was made. On confirm, the activity checks that flag, renders the path onto a white bitmap and
 * writes it as PNG to the path held statically by VistetSignatureActivity. Only a successful write
 * sets RESULT_SIGNED and finishes.
 */
package com.lorvirel.app.main.service.view.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvirel.app.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：签完点“确定”把签名存为 PNG 到 VistetSignatureActivity.path，返回结果码 100；
 * “重写”清空，返回键不保存。
 */
public class SignatureActivity extends Activity {

	/**
	 * The code the caller checks in onActivityResult for a saved signature.
	 */
	public static final int RESULT_SIGNED = 100;

	private SignPadView signPadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		signPadView = new SignPadView(this);
		// A height of 0 with weight 1 makes the pad take all the height the button row leaves.
		root.addView(signPadView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		Button clear = new Button(this);
		clear.setText("重写");
		Button ok = new Button(this);
		ok.setText("确定");
		buttons.addView(clear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);

		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signPadView.clear();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks saving an empty pad. Only move and up events set the flag, so a bare
				// touch-down does not count.
				if (!signPadView.isSigned()) {
					ToastUtil.toast(SignatureActivity.this, "请先签名");
					return;
				}
				// The destination is read from the static field at the moment of the click. On
				// failure the screen stays open with the strokes kept, so the user can retry.
				if (save(signPadView.getSignBitmap(), VistetSignatureActivity.path)) {
					setResult(RESULT_SIGNED);
					finish();
				} else {
					ToastUtil.toast(SignatureActivity.this, "签名保存失败，请重试");
				}
			}
		});
	}

	/**
	 * Returns compress's result. An IOException, including FileNotFoundException when the file
	 * can't be opened, returns false after the stack trace is printed.
	 */
	private boolean save(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 记录手指轨迹的画板。
	 */
	static class SignPadView extends View {

		/**
		 * One path holds every stroke until clear() resets it.
		 */
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private boolean signed;

		SignPadView(Context context) {
			super(context);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// The 6 dp stroke is scaled by density, so a density of 3.0 gives 18 pixels.
			paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
			setBackgroundColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
				// Returning true here is needed to receive the later move and up events of the
				// gesture.
				case MotionEvent.ACTION_DOWN:
					path.moveTo(x, y);
					return true;
				case MotionEvent.ACTION_MOVE:
					path.lineTo(x, y);
					signed = true;
					break;
				// The closing segment also marks the pad signed, so a single tap (down then up)
				// counts as a signature.
				case MotionEvent.ACTION_UP:
					path.lineTo(x, y);
					signed = true;
					break;
				// Other actions, such as cancel, are not consumed and cause no redraw.
				default:
					return false;
			}
			invalidate();
			return true;
		}

		void clear() {
			path.reset();
			signed = false;
			invalidate();
		}

		boolean isSigned() {
			return signed;
		}

		Bitmap getSignBitmap() {
			// The 1×1 minimum keeps createBitmap from throwing when the view has not been laid out
			// and has zero size.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The fill is needed because a new ARGB_8888 bitmap is transparent, and the PNG would
			// otherwise have no white background.
			canvas.drawColor(Color.WHITE);
			canvas.drawPath(path, paint);
			return bitmap;
		}
	}

}
