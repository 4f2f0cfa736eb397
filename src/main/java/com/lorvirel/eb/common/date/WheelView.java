/*
 * Draws a vertical picker that renders adapter item views straight onto its canvas, with the
 * current item centred between two grey lines. Dragging passes pixel deltas to doScroll, which
 * accumulates scrollOffset and turns each whole row of it into a currentItem change through
 * moveItems; on release a Scroller fling keeps feeding doScroll from a posted runnable until
 * finishScrolling snaps to the nearest row. A short tap away from the centre moves directly to the
 * tapped row. Changing the adapter, or its data, clears the cached item views so they are rebuilt
 * on the next draw.
 */
package com.lorvirel.eb.common.date;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直排列 WheelViewAdapter 的条目, 中间一行为当前项。
 * 拖动或快速滑动后停在最近的一项上; 当前项改变时通知 OnWheelChangedListener,
 * 滚动开始/结束通知 OnWheelScrollListener, 点击中间以外的行时通知 OnWheelClickedListener 并滚到该行。
 */
public class WheelView extends View {

	/**
	 * Default number of rows shown; onMeasure uses it with itemHeight for the default height.
	 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/**
	 * Row height in pixels, 40 dp converted with the display density in the constructor.
	 */
	private int itemHeight;

	// 相对当前项的滚动偏移(像素), 正值表示内容向上移动
	private int scrollOffset = 0;
	/**
	 * Finger Y at the previous move event; the difference gives each drag step.
	 */
	private float lastY;
	/**
	 * Finger Y at touch-down, used to test the touch slop before a drag counts as scrolling.
	 */
	private float downY;
	private boolean isScrolling = false;
	private final int touchSlop;
	private final Scroller scroller;
	/**
	 * Scroller Y already applied during a fling, so each frame applies only the new distance.
	 */
	private int lastScrollerY;
	private VelocityTracker velocityTracker;

	private final Paint linePaint = new Paint();
	/**
	 * Passed to the adapter as the parent of each item view.
	 */
	private final FrameLayout itemParent;
	/**
	 * Item views kept per drawing slot (0 for the top extra row) and handed back to the adapter
	 * for reuse.
	 */
	private final List<View> cachedViews = new ArrayList<View>();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	/**
	 * Any data change or invalidation drops the cached views and redraws.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			cachedViews.clear();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_HEIGHT_DP,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		linePaint.setColor(Color.parseColor("#CCCCCC"));
		linePaint.setStrokeWidth(2);
		itemParent = new FrameLayout(context);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = adapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		cachedViews.clear();
		// Keeps currentItem inside the new adapter's range, falling back to 0 when it is empty.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设为当前项(超出范围的序号被限制在首尾), 改变时通知 OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		// Any pending partial-row offset is dropped so the selected row sits exactly in the
		// centre.
		scrollOffset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width constraint the wheel takes two row heights.
			width = itemHeight * 2;
		}
		// Default height is visibleItems rows, e.g. 5 × 40 dp = 200 dp; an exact spec replaces it
		// and an at-most spec caps it.
		int height = itemHeight * visibleItems;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int width = getWidth();
		// Top edge of the centre row; item i relative to currentItem is drawn at centerTop + i ×
		// itemHeight − scrollOffset.
		int centerTop = (getHeight() - itemHeight) / 2;
		if (count > 0) {
			// One extra row is drawn above and below the visible ones so rows sliding in during a
			// scroll are filled, e.g. 5 visible rows give i from −3 to 3 in slots 0 to 6.
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (index < 0 || index >= count) {
					continue;
				}
				View item = getItemView(index, i + half);
				if (item == null) {
					continue;
				}
				// Each item view is measured and laid out at full width and one row height before
				// being drawn by hand.
				item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				item.layout(0, 0, width, itemHeight);
				canvas.save();
				canvas.translate(0, centerTop + i * itemHeight - scrollOffset);
				item.draw(canvas);
				canvas.restore();
			}
		}
		// 中间选中行的上下两条线
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	private View getItemView(int index, int slot) {
		// Pads the cache with nulls so set(slot) is always in bounds.
		while (cachedViews.size() <= slot) {
			cachedViews.add(null);
		}
		View view = viewAdapter.getItem(index, cachedViews.get(slot), itemParent);
		cachedViews.set(slot, view);
		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are always consumed; a disabled or empty wheel simply ignores them.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch-down halts any running fling so the finger takes over.
				if (!scroller.isFinished()) {
					scroller.forceFinished(true);
				}
				downY = event.getY();
				lastY = downY;
				if (getParent() != null) {
					// Stops parent views such as scroll containers from taking the gesture away
					// from the wheel.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				if (!isScrolling && Math.abs(y - downY) > touchSlop) {
					startScrolling();
				}
				if (isScrolling) {
					// Moving the finger up gives a positive delta, which moves content up and
					// advances to later items.
					doScroll((int) (lastY - y));
				}
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isScrolling) {
					velocityTracker.computeCurrentVelocity(1000);
					// Negated so its sign matches scrollOffset: an upward fling gives a positive
					// velocity and later items.
					int velocity = (int) -velocityTracker.getYVelocity();
					lastScrollerY = 0;
					// Fling range is ±itemHeight × item count around 0; lastScrollerY starts at 0
					// to match.
					scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * getItemsCount(), itemHeight * getItemsCount());
					post(flingRunnable);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					int distance = (int) event.getY() - getHeight() / 2;
					// Rounds the distance from the centre to the nearest row away from zero, e.g.
					// with 100 px rows a tap 130 px below gives (130+50)/100 = 1 and one 40 px
					// below gives 0, which is ignored.
					int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
					if (items != 0) {
						int target = currentItem + items;
						if (target >= 0 && target < getItemsCount()) {
							for (OnWheelClickedListener listener : clickingListeners) {
								listener.onItemClicked(this, target);
							}
							setCurrentItem(target);
						}
					}
				}
				// The tracker is released on each up or cancel and obtained again on the next
				// event.
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			default:
				break;
		}
		return true;
	}

	private void startScrolling() {
		isScrolling = true;
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	private void finishScrolling() {
		// 停在最近的一项上
		if (scrollOffset != 0) {
			// Rounds the leftover offset to the nearest row, e.g. 60 px of a 100 px row moves one
			// item and 40 px moves none.
			int items = Math.round((float) scrollOffset / itemHeight);
			scrollOffset = 0;
			moveItems(items);
		}
		isScrolling = false;
		invalidate();
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	// 按像素滚动, 越过整行时改变当前项; 首尾不能越过
	private void doScroll(int delta) {
		scrollOffset += delta;
		// Integer division truncates toward zero, e.g. 250 px with 100 px rows moves 2 items and
		// leaves 50 px.
		int items = scrollOffset / itemHeight;
		if (items != 0) {
			int moved = moveItems(items);
			// Only the rows actually moved are subtracted, so clamping at an end leaves a
			// remainder that the next check clears.
			scrollOffset -= moved * itemHeight;
		}
		int count = getItemsCount();
		// Stops the content being dragged past the first or last item.
		if ((currentItem == 0 && scrollOffset < 0) || (currentItem == count - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
		}
		invalidate();
	}

	private int moveItems(int items) {
		int count = getItemsCount();
		// Clamps to the valid range and returns the real number of rows moved, which can be fewer
		// than requested.
		int target = Math.max(0, Math.min(count - 1, currentItem + items));
		int moved = target - currentItem;
		if (moved != 0) {
			int old = currentItem;
			currentItem = target;
			notifyChangingListeners(old, currentItem);
		}
		return moved;
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			// Each frame applies the distance scrolled since the last frame, then reposts itself
			// until the Scroller finishes.
			if (scroller.computeScrollOffset()) {
				int currY = scroller.getCurrY();
				doScroll(currY - lastScrollerY);
				lastScrollerY = currY;
				int count = getItemsCount();
				// Ends the fling early once it is pinned at either end with no partial row left.
				if ((currentItem == 0 || currentItem == count - 1) && scrollOffset == 0) {
					scroller.forceFinished(true);
					finishScrolling();
					return;
				}
				post(this);
			} else {
				finishScrolling();
			}
		}
	};
}
