// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout),
// written from this project's callers: an editable grid of up to maxItemCount photos. While editable
// each photo has a delete mark and a "+" cell follows them (if plus is enabled and there is room);
// with sorting on, a long press drags a photo onto another's place. Every tap goes to the Delegate,
// which decides what happens (e.g. removeItem, or opening the picker).
package cn.bingoogolapple.photopicker.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends BGAGridLayout {

	public interface Delegate {
		void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

		void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

		void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

		void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
	}

	private ArrayList<String> mData = new ArrayList<>();
	private Delegate mDelegate;
	private int mMaxItemCount = 9;
	private boolean mPlusEnable = true;
	private boolean mEditable = true;
	private boolean mSortable = true;

	public BGASortableNinePhotoLayout(Context context) {
		this(context, null);
	}

	/**
	 * Custom XML attributes in attrs are ignored here, unlike the library's widget, which reads
	 * settings such as max item count, editable, sortable and plus enable from them; in this stub
	 * they must be set in code.
	 */
	public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		rebuild();
	}

	public void setDelegate(Delegate delegate) {
		mDelegate = delegate;
	}

	public void setMaxItemCount(int maxItemCount) {
		mMaxItemCount = maxItemCount;
		rebuild();
	}

	public int getMaxItemCount() {
		return mMaxItemCount;
	}

	public void setPlusEnable(boolean plusEnable) {
		mPlusEnable = plusEnable;
		rebuild();
	}

	public void setEditable(boolean editable) {
		mEditable = editable;
		rebuild();
	}

	public void setSortable(boolean sortable) {
		mSortable = sortable;
		rebuild();
	}

	public void setData(ArrayList<String> photos) {
		mData = photos == null ? new ArrayList<String>() : photos;
		rebuild();
	}

	public void addMoreData(ArrayList<String> photos) {
		if (photos != null) {
			mData.addAll(photos);
			rebuild();
		}
	}

	public void removeItem(int position) {
		if (position >= 0 && position < mData.size()) {
			mData.remove(position);
			rebuild();
		}
	}

	public ArrayList<String> getData() {
		return mData;
	}

	public int getItemCount() {
		return mData.size();
	}

	private void rebuild() {
		removeAllViews();
		for (int i = 0; i < mData.size(); i++) {
			addView(newPhotoCell(i));
		}
		if (mPlusEnable && mEditable && mData.size() < mMaxItemCount) {
			addView(newPlusCell());
		}
		requestLayout();
	}

	private View newPhotoCell(final int position) {
		final FrameLayout cell = new FrameLayout(getContext());
		ImageView image = newPhotoView(mData.get(position));
		cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDelegate != null) {
					mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
				}
			}
		});
		if (mEditable) {
			TextView delete = new TextView(getContext());
			delete.setText("×");
			delete.setTextColor(Color.WHITE);
			delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			delete.setGravity(Gravity.CENTER);
			delete.setBackgroundColor(0x99000000);
			delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDelegate != null) {
						mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
					}
				}
			});
			cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
			if (mSortable) {
				cell.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Reordering here uses platform drag and drop and moves the photo only
						// when it is dropped, whereas the library's RecyclerView-based widget
						// moves cells live as they are dragged.
						return v.startDrag(ClipData.newPlainText("photo", mData.get(position)),
								new DragShadowBuilder(v), new Object[]{BGASortableNinePhotoLayout.this, position}, 0);
					}
				});
				cell.setOnDragListener(new OnDragListener() {
					@Override
					public boolean onDrag(View v, DragEvent event) {
						Object state = event.getLocalState();
						if (!(state instanceof Object[]) || ((Object[]) state)[0] != BGASortableNinePhotoLayout.this) {
							return false;
						}
						if (event.getAction() == DragEvent.ACTION_DROP) {
							int from = (Integer) ((Object[]) state)[1];
							if (from != position && from < mData.size()) {
								mData.add(position, mData.remove(from));
								rebuild();
								if (mDelegate != null) {
									mDelegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, from, position, mData);
								}
							}
						}
						return true;
					}
				});
			}
		}
		return cell;
	}

	private View newPlusCell() {
		TextView plus = new TextView(getContext());
		plus.setText("+");
		plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		plus.setTextColor(0xff999999);
		plus.setGravity(Gravity.CENTER);
		GradientDrawable border = new GradientDrawable();
		border.setColor(0xfff7f7f7);
		border.setStroke(dp(1), 0xffdddddd);
		plus.setBackground(border);
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDelegate != null) {
					mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mData.size(), mData);
				}
			}
		});
		return plus;
	}
}
