// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity),
// written from this project's callers: pages through previewPhotos, starting at currentPosition, with
// a tick to keep or drop each from the selection (at most maxChooseCount). "确定" returns the
// selection with RESULT_OK; going back returns the selection it was given, unchanged, with
// RESULT_CANCELED. Built in code. It must be declared in the manifest.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {

	private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
	private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
	private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
	private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
	private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

	public static class IntentBuilder {
		private final Intent mIntent;

		public IntentBuilder(Context context) {
			mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
		}

		public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
			mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
			return this;
		}

		public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
			mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
			return this;
		}

		public IntentBuilder maxChooseCount(int maxChooseCount) {
			mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
			return this;
		}

		public IntentBuilder currentPosition(int currentPosition) {
			mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
			return this;
		}

		/** A photo just taken is always kept: no tick is shown. */
		public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
			mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
			return this;
		}

		public Intent build() {
			return mIntent;
		}
	}

	/** The selection this screen returned, or null. */
	public static ArrayList<String> getSelectedPhotos(Intent intent) {
		return intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
	}

	private ArrayList<String> mPreview;
	private ArrayList<String> mGiven;
	private final ArrayList<String> mSelected = new ArrayList<>();
	private int mMaxChooseCount;
	private ViewPager mPager;
	private TextView mTitle;
	private TextView mSubmit;
	private TextView mTick;

	private int dp(float value) {
		return BGAPhotoPickerActivity.dp(this, value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mPreview = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
		if (mPreview == null) {
			mPreview = new ArrayList<>();
		}
		mGiven = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
		if (mGiven == null) {
			mGiven = new ArrayList<>();
		}
		mSelected.addAll(mGiven);
		mMaxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
		boolean fromTakePhoto = intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false);
		int current = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		mTitle = BGAPhotoPickerActivity.newBarText(this, "");
		mSubmit = BGAPhotoPickerActivity.newBarText(this, "");
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(RESULT_OK, mSelected);
			}
		});
		root.addView(BGAPhotoPickerActivity.newTitleBar(this, mTitle, mSubmit), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		mPager = new ViewPager(this);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPreview.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are plain ImageViews with no zoom, unlike the library's preview, which
				// lets the user pinch to zoom each photo.
				ImageView image = new ImageView(BGAPhotoPickerPreviewActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Glide.with(BGAPhotoPickerPreviewActivity.this).load(mPreview.get(position)).into(image);
				container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refresh();
			}
		});
		root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		mTick = BGAPhotoPickerActivity.newBarText(this, "");
		mTick.setBackgroundColor(0xff333333);
		mTick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCurrent();
			}
		});
		mTick.setVisibility(fromTakePhoto ? View.GONE : View.VISIBLE);
		root.addView(mTick, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		setContentView(root);

		if (current > 0 && current < mPreview.size()) {
			mPager.setCurrentItem(current, false);
		}
		refresh();
	}

	private String currentPhoto() {
		int position = mPager.getCurrentItem();
		return position < mPreview.size() ? mPreview.get(position) : null;
	}

	private void toggleCurrent() {
		String photo = currentPhoto();
		if (photo == null) {
			return;
		}
		if (mSelected.contains(photo)) {
			mSelected.remove(photo);
		} else if (mSelected.size() >= mMaxChooseCount) {
			Toast.makeText(this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
		} else {
			mSelected.add(photo);
		}
		refresh();
	}

	private void refresh() {
		mTitle.setText(mPreview.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mPreview.size());
		mSubmit.setText("确定(" + mSelected.size() + "/" + mMaxChooseCount + ")");
		String photo = currentPhoto();
		mTick.setText(photo != null && mSelected.contains(photo) ? "✓ 已选择" : "○ 选择");
	}

	private void finishWith(int resultCode, ArrayList<String> photos) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, new ArrayList<>(photos));
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWith(RESULT_CANCELED, mGiven);
	}
}
