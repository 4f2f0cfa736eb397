// Stand-in for the id-card camera library's capture screen (com.wildma.idcardcamera.camera),
// written from this project's callers: a camera preview (android.hardware.Camera) with a card-shaped
// frame and a hint for the kind of card; the shutter saves the part of the picture inside the frame as
// a JPEG and returns its path as IDCardCamera describes. Where no camera can be had (no device, no
// permission) the shutter saves a plain placeholder card picture instead. Built in code. It must be
// declared in the manifest (with the CAMERA permission).
package com.wildma.idcardcamera.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

	/** Card width / height (ID-1 size, 85.6 mm x 54 mm). */
	private static final float CARD_RATIO = 85.6f / 54f;
	/** The frame's place in the screen, as parts of its width and height. */
	private static final float FRAME_WIDTH = 0.9f;
	private static final float FRAME_CENTER_Y = 0.42f;
	private static final int REQUEST_CAMERA_PERMISSION = 0x12;

	private int mType;
	private boolean mVister;
	private Camera mCamera;
	private SurfaceHolder mHolder;
	private FrameOverlay mOverlay;
	private boolean mTaking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mType = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, IDCardCamera.TYPE_IDCARD_FRONT);
		mVister = getIntent().getBooleanExtra(IDCardCamera.VISTER, false);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mOverlay = new FrameOverlay(this, hint());
		root.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView cancel = newButton("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(cancel, new FrameLayout.LayoutParams(dp(80), dp(64), Gravity.BOTTOM | Gravity.START));
		TextView shutter = newButton("拍照");
		shutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		root.addView(shutter, new FrameLayout.LayoutParams(dp(96), dp(64), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
		}
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private TextView newButton(String text) {
		TextView button = new TextView(this);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	private String hint() {
		if (mVister) {
			return "请将证件放入框内";
		}
		switch (mType) {
			case IDCardCamera.TYPE_IDCARD_BACK:
				return "请将身份证国徽面放入框内";
			case IDCardCamera.TYPE_BANK_CARD:
				return "请将银行卡正面放入框内";
			case IDCardCamera.TYPE_GAT_CARD:
				return "请将港澳台证件放入框内";
			default:
				return "请将身份证人像面放入框内";
		}
	}

	// ---------------------------------------------------------------- camera

	private void openCamera() {
		if (mCamera != null || mHolder == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			mCamera = Camera.open();
			if (mCamera == null) {
				return;
			}
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			releaseCamera();
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			try {
				mCamera.stopPreview();
			} catch (RuntimeException ignored) {
			}
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
		releaseCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	// ---------------------------------------------------------------- picture

	private void takePhoto() {
		if (mTaking) {
			return;
		}
		mTaking = true;
		if (mCamera == null) {
			saveAndReturn(null);
			return;
		}
		try {
			mCamera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					saveAndReturn(data);
				}
			});
		} catch (RuntimeException e) {
			saveAndReturn(null);
		}
	}

	/** Crops (or, without a picture, draws) the card image off the main thread, then returns it. */
	private void saveAndReturn(final byte[] jpeg) {
		final int viewWidth = Math.max(1, mOverlay.getWidth());
		final int viewHeight = Math.max(1, mOverlay.getHeight());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap card = null;
				if (jpeg != null && jpeg.length > 0) {
					card = cropToFrame(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), viewWidth, viewHeight);
				}
				if (card == null) {
					card = placeholder();
				}
				final File file = write(card);
				final int width = card.getWidth();
				final int height = card.getHeight();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTaking = false;
						if (file == null) {
							Toast.makeText(CameraActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent result = new Intent();
						if (mVister) {
							result.putExtra(IDCardCamera.VISTER_IMG_PATH, file.getAbsolutePath());
							result.putExtra(IDCardCamera.VISTER_PIC_WIDTH, width);
							result.putExtra(IDCardCamera.VISTER_PIC_HEIGHT, height);
							setResult(RESULT_OK, result);
						} else {
							result.putExtra(IDCardCamera.IMAGE_PATH, file.getAbsolutePath());
							setResult(IDCardCamera.RESULT_CODE, result);
						}
						finish();
					}
				});
			}
		}, "IDCardCamera").start();
	}

	/** The picture turned upright (the back camera is mounted sideways) and cut to the frame. */
	private static Bitmap cropToFrame(Bitmap picture, int viewWidth, int viewHeight) {
		if (picture == null) {
			return null;
		}
		Matrix turn = new Matrix();
		turn.postRotate(90);
		Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);
		RectF frame = frameRect(viewWidth, viewHeight);
		float sx = upright.getWidth() / (float) viewWidth;
		float sy = upright.getHeight() / (float) viewHeight;
		int left = Math.max(0, (int) (frame.left * sx));
		int top = Math.max(0, (int) (frame.top * sy));
		int width = Math.min(upright.getWidth() - left, (int) (frame.width() * sx));
		int height = Math.min(upright.getHeight() - top, (int) (frame.height() * sy));
		if (width <= 0 || height <= 0) {
			return upright;
		}
		return Bitmap.createBitmap(upright, left, top, width, height);
	}

	/** A plain card picture for when there is no camera: light grey with a frame line. */
	private static Bitmap placeholder() {
		Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0xffdddddd);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setColor(0xff999999);
		canvas.drawRoundRect(new RectF(12, 12, 844, 528), 24, 24, paint);
		return bitmap;
	}

	private File write(Bitmap bitmap) {
		File dir = getExternalFilesDir("idcardcamera");
		if (dir == null) {
			dir = new File(getFilesDir(), "idcardcamera");
		}
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		String name = (mVister ? "vister" : "type" + mType) + "_" + System.currentTimeMillis() + ".jpg";
		File file = new File(dir, name);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	static RectF frameRect(int viewWidth, int viewHeight) {
		float width = viewWidth * FRAME_WIDTH;
		float height = width / CARD_RATIO;
		float left = (viewWidth - width) / 2f;
		float top = viewHeight * FRAME_CENTER_Y - height / 2f;
		return new RectF(left, top, left + width, top + height);
	}

	/** Darkens all but the card frame, outlines the frame and shows the hint under it. */
	private static class FrameOverlay extends View {
		private final Paint mShade = new Paint();
		private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path mPath = new Path();
		private final String mHint;

		FrameOverlay(Context context, String hint) {
			super(context);
			mHint = hint;
			mShade.setColor(0x99000000);
			mLine.setStyle(Paint.Style.STROKE);
			mLine.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
			mLine.setColor(Color.WHITE);
			mText.setColor(Color.WHITE);
			mText.setTextAlign(Paint.Align.CENTER);
			mText.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			RectF frame = frameRect(getWidth(), getHeight());
			mPath.reset();
			mPath.setFillType(Path.FillType.EVEN_ODD);
			mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
			mPath.addRect(frame, Path.Direction.CW);
			canvas.drawPath(mPath, mShade);
			canvas.drawRect(frame, mLine);
			canvas.drawText(mHint, getWidth() / 2f, frame.bottom + mText.getTextSize() * 2, mText);
		}
	}
}
