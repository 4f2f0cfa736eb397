// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker): the grid under this stand-in's
// BGANinePhotoLayout and BGASortableNinePhotoLayout. Written for this project: children are laid out
// as square cells, three to a row; photos (file paths or URLs) load through Glide.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BGAGridLayout extends ViewGroup {

	protected static final int COLUMNS = 3;
	protected final int spacing;

	protected BGAGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = dp(4);
	}

	protected int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Side of one cell for the given inner width. */
	protected int cellSize(int innerWidth) {
		return Math.max(0, (innerWidth - spacing * (COLUMNS - 1)) / COLUMNS);
	}

	protected ImageView newPhotoView(String path) {
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBackgroundColor(0xffeeeeee);
		if (path != null && path.length() > 0) {
			Glide.with(getContext()).load(path).into(image);
		}
		return image;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? dp(300) : MeasureSpec.getSize(widthMeasureSpec);
		int inner = width - getPaddingLeft() - getPaddingRight();
		int cell = cellSize(inner);
		int count = getChildCount();
		int rows = (count + COLUMNS - 1) / COLUMNS;
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cell = child.getMeasuredWidth();
			int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
			int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
			child.layout(left, top, left + cell, top + cell);
		}
	}
}
