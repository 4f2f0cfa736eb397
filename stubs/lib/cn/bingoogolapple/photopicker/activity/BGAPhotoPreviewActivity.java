// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity),
// written from this project's callers: shows one photo, or pages through several starting at
// currentPosition; a tap on a photo closes it. Photos are paths or URLs. Built in code. It must be
// declared in the manifest.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

	private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
	private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

	/**
	 * This builder has no saveImgDir, unlike the library's IntentBuilder, so the preview in this
	 * stub never offers to save a photo.
	 */
	public static class IntentBuilder {
		private final Intent mIntent;

		public IntentBuilder(Context context) {
			mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
		}

		public IntentBuilder previewPhotos(ArrayList<String> photos) {
			mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
			return this;
		}

		public IntentBuilder previewPhoto(String photo) {
			ArrayList<String> photos = new ArrayList<>();
			photos.add(photo);
			return previewPhotos(photos);
		}

		public IntentBuilder currentPosition(int currentPosition) {
			mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
			return this;
		}

		public Intent build() {
			return mIntent;
		}
	}

	private ArrayList<String> mPhotos;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
		if (mPhotos == null) {
			mPhotos = new ArrayList<>();
		}
		int current = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPhotos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are plain ImageViews, so pinch zoom, which the library's preview supports,
				// is not available in this stub.
				ImageView image = new ImageView(BGAPhotoPreviewActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Glide.with(BGAPhotoPreviewActivity.this).load(mPhotos.get(position)).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mTitle = new TextView(this);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTitle.setGravity(Gravity.CENTER);
		root.addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density), Gravity.TOP));
		setContentView(root);
		if (current > 0 && current < mPhotos.size()) {
			pager.setCurrentItem(current, false);
		}
		showTitle(pager.getCurrentItem());
	}

	private void showTitle(int position) {
		mTitle.setText(mPhotos.size() > 1 ? (position + 1) + "/" + mPhotos.size() : "");
	}
}
