// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout), written
// from this project's callers: shows up to nine photos (paths or URLs) in a grid, one photo larger;
// a tap on a photo is remembered (getCurrentClickItem / getCurrentClickItemPosition) and told to the
// Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends BGAGridLayout {

	public interface Delegate {
		void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
	}

	private ArrayList<String> mData = new ArrayList<>();
	private Delegate mDelegate;
	private int mCurrentClickItemPosition;

	public BGANinePhotoLayout(Context context) {
		this(context, null);
	}

	public BGANinePhotoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int cellSize(int innerWidth) {
		// A single photo is shown larger, two thirds of the width.
		return mData.size() == 1 ? innerWidth * 2 / 3 : super.cellSize(innerWidth);
	}

	public void setDelegate(Delegate delegate) {
		mDelegate = delegate;
	}

	public void setData(ArrayList<String> photos) {
		mData = photos == null ? new ArrayList<String>() : photos;
		removeAllViews();
		int count = Math.min(mData.size(), 9);
		for (int i = 0; i < count; i++) {
			final int position = i;
			ImageView image = newPhotoView(mData.get(i));
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mCurrentClickItemPosition = position;
					if (mDelegate != null) {
						mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, mData.get(position), mData);
					}
				}
			});
			addView(image);
		}
		setVisibility(mData.isEmpty() ? GONE : VISIBLE);
		requestLayout();
	}

	public ArrayList<String> getData() {
		return mData;
	}

	public int getItemCount() {
		return mData.size();
	}

	public String getCurrentClickItem() {
		return mCurrentClickItemPosition < mData.size() ? mData.get(mCurrentClickItemPosition) : null;
	}

	public int getCurrentClickItemPosition() {
		return mCurrentClickItemPosition;
	}
}
