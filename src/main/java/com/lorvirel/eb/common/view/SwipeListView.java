package com.lorvirel.eb.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * @description:  可左滑显示右侧删除区域的ListView
 *
 * Each row is expected to be a horizontal layout whose left part fills the row and whose right
 * part (getRightViewWidth() pixels wide) lies just outside it. Swiping a row to the left scrolls
 * the row so that the right part shows; a release past half of it keeps it open, otherwise the
 * row closes again. Only one row is open at a time: touching another row, tapping the left part
 * of the open row or scrolling the list closes it. getCurrentView() is the row opened last.
 */
public class SwipeListView extends ListView {

	/** 右侧区域默认宽度（dp） */
	private static final float DEFAULT_RIGHT_WIDTH_DP = 80f;

	private int mRightViewWidth;
	private final int touchSlop;

	/** the row opened last (or being swiped open) */
	private View mCurrentView;
	/** the row under the finger at ACTION_DOWN */
	private View touchView;
	private float downX;
	private float downY;
	private int downScrollX;
	/** the direction of the current gesture is known */
	private boolean decided;
	/** the current gesture swipes a row */
	private boolean isHorizontal;
	/** the current gesture only closed the open row and is ignored up to its end */
	private boolean swallow;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mRightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RIGHT_WIDTH_DP, getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 右侧区域宽度（像素），适配器按此宽度布局右侧区域
	 */
	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	/**
	 * 当前（最后）打开的列表项，没有时为null
	 */
	public View getCurrentView() {
		return mCurrentView;
	}

	/**
	 * 隐藏列表项的右侧区域
	 */
	public void hiddenRight(View view) {
		if (view != null) {
			view.scrollTo(0, 0);
		}
	}

	private void showRight(View view) {
		if (view != null) {
			view.scrollTo(mRightViewWidth, 0);
			mCurrentView = view;
		}
	}

	private View childAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		return getChildAt(position - getFirstVisiblePosition());
	}

	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		decided = false;
		isHorizontal = false;
		swallow = false;
		touchView = childAt(downX, downY);
		downScrollX = touchView == null ? 0 : touchView.getScrollX();
		if (mCurrentView != null && mCurrentView.getScrollX() != 0) {
			if (mCurrentView != touchView) {
				hiddenRight(mCurrentView);
			} else if (downX < getWidth() - mRightViewWidth) {
				// A tap on the left part of the open row closes it and opens nothing.
				hiddenRight(mCurrentView);
				swallow = true;
			}
		}
	}

	private void decide(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
			return;
		}
		decided = true;
		isHorizontal = touchView != null && mRightViewWidth > 0 && Math.abs(dx) > Math.abs(dy);
		if (!isHorizontal && mCurrentView != null) {
			// The list scrolls: no row stays open.
			hiddenRight(mCurrentView);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onDown(ev);
				if (swallow) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!decided) {
					decide(ev);
				}
				if (isHorizontal) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (swallow) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				swallow = false;
			}
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				if (!decided) {
					decide(ev);
					if (isHorizontal) {
						// The list stops its own press, click and scroll handling for this gesture.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
				}
				if (isHorizontal) {
					int scroll = (int) (downScrollX - (ev.getX() - downX));
					scroll = Math.max(0, Math.min(mRightViewWidth, scroll));
					touchView.scrollTo(scroll, 0);
					mCurrentView = touchView;
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isHorizontal) {
					if (touchView.getScrollX() > mRightViewWidth / 2) {
						showRight(touchView);
					} else {
						hiddenRight(touchView);
					}
					isHorizontal = false;
					decided = false;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
