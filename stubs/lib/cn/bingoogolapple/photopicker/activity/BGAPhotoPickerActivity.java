// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity),
// written from this project's callers: a screen that lists the device's photos (MediaStore) in a grid,
// lets the user tick up to maxChooseCount of them or take a new one with the camera app (saved under
// cameraFileDir), and returns the chosen paths (getSelectedPhotos) with RESULT_OK. Built in code.
// It must be declared in the manifest.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {

	private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
	private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
	private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
	private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
	private static final int REQUEST_CODE_TAKE_PHOTO = 1;

	public static class IntentBuilder {
		private final Intent mIntent;

		public IntentBuilder(Context context) {
			mIntent = new Intent(context, BGAPhotoPickerActivity.class);
		}

		/** Where photos taken with the camera are kept; without it no camera cell is shown. */
		public IntentBuilder cameraFileDir(File cameraFileDir) {
			mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir == null ? null : cameraFileDir.getAbsolutePath());
			return this;
		}

		public IntentBuilder maxChooseCount(int maxChooseCount) {
			mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
			return this;
		}

		public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
			mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
			return this;
		}

		/** Whether image loading pauses while the grid scrolls. */
		public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
			mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
			return this;
		}

		public Intent build() {
			return mIntent;
		}
	}

	/** The paths the picker returned, or null. */
	public static ArrayList<String> getSelectedPhotos(Intent intent) {
		return intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
	}

	private File mCameraFileDir;
	private int mMaxChooseCount;
	private boolean mPauseOnScroll;
	private final ArrayList<String> mSelected = new ArrayList<>();
	private final ArrayList<String> mPhotos = new ArrayList<>();
	private PhotoAdapter mAdapter;
	private TextView mSubmit;
	private File mTakePhotoFile;
	private boolean mTakePhotoToFile;

	private int dp(float value) {
		return dp(this, value);
	}

	static int dp(Context context, float value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String dir = intent.getStringExtra(EXTRA_CAMERA_FILE_DIR);
		mCameraFileDir = dir == null ? null : new File(dir);
		mMaxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
		mPauseOnScroll = intent.getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false);
		ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
		if (selected != null) {
			mSelected.addAll(selected);
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		mSubmit = newBarText(this, "");
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelected();
			}
		});
		root.addView(newTitleBar(this, newBarText(this, "选择图片"), mSubmit), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing(dp(2));
		grid.setVerticalSpacing(dp(2));
		mAdapter = new PhotoAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!mPauseOnScroll) {
					return;
				}
				if (scrollState == SCROLL_STATE_IDLE) {
					Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
				} else {
					Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		updateSubmit();
		loadPhotos();
	}

	/** The dark title bar of the picker screens: back (onBackPressed) at the start, title, submit at the end. */
	static View newTitleBar(final Activity activity, TextView title, TextView submit) {
		FrameLayout bar = new FrameLayout(activity);
		bar.setBackgroundColor(0xff333333);
		TextView back = newBarText(activity, "返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
		bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		bar.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
		return bar;
	}

	static TextView newBarText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setGravity(Gravity.CENTER);
		view.setPadding(dp(context, 14), 0, dp(context, 14), 0);
		return view;
	}

	private void updateSubmit() {
		mSubmit.setText("确定(" + mSelected.size() + "/" + mMaxChooseCount + ")");
		mSubmit.setEnabled(!mSelected.isEmpty());
	}

	/** Reads the device's photos, newest first, off the main thread. */
	private void loadPhotos() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> photos = new ArrayList<>();
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media.DATA}, null, null,
							MediaStore.Images.Media.DATE_ADDED + " DESC");
					while (cursor != null && cursor.moveToNext()) {
						String path = cursor.getString(0);
						if (path != null && new File(path).exists()) {
							photos.add(path);
						}
					}
				} catch (RuntimeException e) {
					// No readable media store (no permission): the grid shows only the camera cell.
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPhotos.clear();
						mPhotos.addAll(photos);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}, "BGAPhotoPicker").start();
	}

	private void returnSelected() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, new ArrayList<>(mSelected));
		setResult(RESULT_OK, data);
		finish();
	}

	private void toggle(String path) {
		if (mSelected.contains(path)) {
			mSelected.remove(path);
		} else if (mSelected.size() >= mMaxChooseCount) {
			Toast.makeText(this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			mSelected.add(path);
		}
		updateSubmit();
		mAdapter.notifyDataSetChanged();
	}

	private void takePhoto() {
		if (mSelected.size() >= mMaxChooseCount) {
			Toast.makeText(this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
			return;
		}
		mCameraFileDir.mkdirs();
		mTakePhotoFile = new File(mCameraFileDir, "IMG_" + System.currentTimeMillis() + ".jpg");
		mTakePhotoToFile = false;
		try {
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mTakePhotoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mTakePhotoToFile = true;
		} catch (RuntimeException e) {
			// The app's file provider does not cover this folder: the camera's small picture is kept.
		}
		startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_TAKE_PHOTO || resultCode != RESULT_OK || mTakePhotoFile == null) {
			return;
		}
		if (!mTakePhotoToFile) {
			Object thumb = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
			if (!(thumb instanceof Bitmap)) {
				return;
			}
			OutputStream out = null;
			try {
				out = new FileOutputStream(mTakePhotoFile);
				((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
				return;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		if (mTakePhotoFile.exists()) {
			mSelected.add(mTakePhotoFile.getAbsolutePath());
			returnSelected();
		}
	}

	private class PhotoAdapter extends BaseAdapter {

		private boolean hasCamera() {
			return mCameraFileDir != null;
		}

		@Override
		public int getCount() {
			return mPhotos.size() + (hasCamera() ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return hasCamera() && position == 0 ? null : mPhotos.get(position - (hasCamera() ? 1 : 0));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int size = parent.getWidth() > 0 ? (parent.getWidth() - dp(4)) / 3 : dp(110);
			FrameLayout cell = new FrameLayout(BGAPhotoPickerActivity.this);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			final String path = (String) getItem(position);
			if (path == null) {
				TextView camera = newBarText(BGAPhotoPickerActivity.this, "拍照");
				camera.setBackgroundColor(0xff666666);
				cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						takePhoto();
					}
				});
				return cell;
			}
			ImageView image = new ImageView(BGAPhotoPickerActivity.this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(0xffeeeeee);
			Glide.with(BGAPhotoPickerActivity.this).load(path).into(image);
			cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			boolean checked = mSelected.contains(path);
			if (checked) {
				image.setColorFilter(0x66000000);
			}
			TextView mark = newBarText(BGAPhotoPickerActivity.this, checked ? "✓" : "○");
			mark.setPadding(0, 0, 0, 0);
			cell.addView(mark, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.TOP | Gravity.END));
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(path);
				}
			});
			return cell;
		}
	}
}
