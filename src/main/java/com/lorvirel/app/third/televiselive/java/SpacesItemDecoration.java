/*
 * Item decoration that gives every child the same fixed left, right and bottom offsets in pixels.
 */
package com.lorvirel.app.third.televiselive.java;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给 RecyclerView 的每一项留出左、右、下间距（像素）。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private int left;
	private int right;
	private int bottom;

	public SpacesItemDecoration(int left, int right, int bottom) {
		this.left = left;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The top offset stays zero, so adjacent items are separated only by the bottom value.
		outRect.left = left;
		outRect.right = right;
		outRect.bottom = bottom;
	}

}
