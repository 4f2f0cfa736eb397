// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.CardStackLayoutManager), written
// from this project's callers: lays the adapter's items out as a stack of cards, each filling the
// CardStackView, the top one in front and up to visibleCount - 1 more behind it (each further one
// shifted by translationInterval towards stackFrom and scaled by scaleInterval). It moves the top card
// while it is dragged, swipes it out (or puts it back) and tells the CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

	private final CardStackListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private StackFrom stackFrom = StackFrom.None;
	private int visibleCount = 3;
	private float translationInterval = 8f;
	private float scaleInterval = 0.95f;
	private float maxDegree = 20f;
	private List<Direction> directions = Direction.HORIZONTAL;
	private float swipeThreshold = 0.3f;
	private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
	private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
	private boolean canScrollHorizontal = true;
	private boolean canScrollVertical = true;
	private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;

	private int topPosition = 0;
	/** The top position last reported through onCardAppeared, -1 for none. */
	private int appearedPosition = -1;
	private float dragX;
	private float dragY;
	private boolean swiping;

	public CardStackLayoutManager(Context context, CardStackListener listener) {
		this.listener = listener;
	}

	// ---------------------------------------------------------------- settings

	public void setStackFrom(StackFrom stackFrom) {
		this.stackFrom = stackFrom;
		requestLayout();
	}

	public void setVisibleCount(int visibleCount) {
		if (visibleCount < 1) {
			throw new IllegalArgumentException("VisibleCount must be greater than 0.");
		}
		this.visibleCount = visibleCount;
		requestLayout();
	}

	/** Shift in pixels of each card behind the top one. */
	public void setTranslationInterval(float translationInterval) {
		this.translationInterval = translationInterval;
		requestLayout();
	}

	/** Scale of each card relative to the one in front of it. */
	public void setScaleInterval(float scaleInterval) {
		this.scaleInterval = scaleInterval;
		requestLayout();
	}

	/** Rotation in degrees of the top card when dragged a full card width. */
	public void setMaxDegree(float maxDegree) {
		this.maxDegree = maxDegree;
	}

	public void setDirections(List<Direction> directions) {
		this.directions = new ArrayList<>(directions);
	}

	/** Part of the card's width (or height) a drag must cover to swipe the card out. */
	public void setSwipeThreshold(float swipeThreshold) {
		this.swipeThreshold = swipeThreshold;
	}

	public void setRewindAnimationSetting(RewindAnimationSetting setting) {
		this.rewindAnimationSetting = setting;
	}

	public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
		this.swipeAnimationSetting = setting;
	}

	public void setCanScrollHorizontal(boolean canScrollHorizontal) {
		this.canScrollHorizontal = canScrollHorizontal;
	}

	public void setCanScrollVertical(boolean canScrollVertical) {
		this.canScrollVertical = canScrollVertical;
	}

	public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
		this.swipeableMethod = swipeableMethod;
	}

	public int getTopPosition() {
		return topPosition;
	}

	// ---------------------------------------------------------------- layout

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean canScrollHorizontally() {
		return false;
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}

	@Override
	public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
		topPosition = 0;
		appearedPosition = -1;
	}

	@Override
	public void onItemsChanged(RecyclerView recyclerView) {
		// A list that was swiped to its end starts again from its first card when it is reloaded.
		if (topPosition >= getItemCount()) {
			topPosition = 0;
			appearedPosition = -1;
		}
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		int count = state.getItemCount();
		if (topPosition > count) {
			topPosition = count;
		}
		int last = Math.min(count, topPosition + visibleCount) - 1;
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		// The deepest card is added first, so the top card is drawn last, in front.
		for (int position = last; position >= topPosition; position--) {
			View view = recycler.getViewForPosition(position);
			addView(view);
			measureChildWithMargins(view, 0, 0);
			layoutDecoratedWithMargins(view, left, top, right, bottom);
			resetTransform(view);
			int depth = position - topPosition;
			if (depth > 0) {
				float scale = (float) Math.pow(scaleInterval, depth);
				view.setScaleX(scale);
				view.setScaleY(scale);
				float shift = translationInterval * depth;
				switch (stackFrom) {
					case Top:
						view.setTranslationY(-shift);
						break;
					case Bottom:
						view.setTranslationY(shift);
						break;
					case Left:
						view.setTranslationX(-shift);
						break;
					case Right:
						view.setTranslationX(shift);
						break;
					default:
						break;
				}
			} else if (!swiping) {
				applyDrag(view);
			}
		}
		final View topView = getTopView();
		if (topView != null && appearedPosition != topPosition) {
			appearedPosition = topPosition;
			final int position = topPosition;
			// Told after the layout pass, so the listener may change the adapter.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onCardAppeared(topView, position);
					}
				}
			});
		}
	}

	private static void resetTransform(View view) {
		view.setTranslationX(0f);
		view.setTranslationY(0f);
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setRotation(0f);
	}

	View getTopView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getPosition(child) == topPosition) {
				return child;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- dragging and swiping

	boolean canDragManually() {
		return swipeableMethod.canSwipeManually() && !swiping && getTopView() != null;
	}

	/** Whether a finger movement of dx, dy past the touch slop is a drag of the top card. */
	boolean isCardDrag(float dx, float dy, int touchSlop) {
		if (!canDragManually()) {
			return false;
		}
		boolean sideways = Math.abs(dx) >= Math.abs(dy);
		return sideways ? canScrollHorizontal && Math.abs(dx) > touchSlop
				: canScrollVertical && Math.abs(dy) > touchSlop;
	}

	private void applyDrag(View view) {
		view.setTranslationX(dragX);
		view.setTranslationY(dragY);
		view.setRotation(getWidth() == 0 ? 0f : maxDegree * dragX / getWidth());
	}

	private Direction dragDirection() {
		if (Math.abs(dragX) >= Math.abs(dragY)) {
			return dragX < 0 ? Direction.Left : Direction.Right;
		}
		return dragY < 0 ? Direction.Top : Direction.Bottom;
	}

	private float dragRatio() {
		Direction direction = dragDirection();
		boolean horizontal = direction == Direction.Left || direction == Direction.Right;
		float size = horizontal ? getWidth() : getHeight();
		float distance = horizontal ? Math.abs(dragX) : Math.abs(dragY);
		return size == 0 ? 0f : Math.min(1f, distance / (size * swipeThreshold));
	}

	/** The top card follows the finger, dx and dy from where the drag began. */
	void drag(float dx, float dy) {
		View topView = getTopView();
		if (topView == null) {
			return;
		}
		dragX = canScrollHorizontal ? dx : 0f;
		dragY = canScrollVertical ? dy : 0f;
		applyDrag(topView);
		if (listener != null && (dragX != 0f || dragY != 0f)) {
			listener.onCardDragging(dragDirection(), dragRatio());
		}
	}

	/** The finger was lifted: swipe the card out if it went far enough the allowed way, else put it back. */
	void release() {
		View topView = getTopView();
		if (topView == null) {
			dragX = 0f;
			dragY = 0f;
			return;
		}
		Direction direction = dragDirection();
		if ((dragX != 0f || dragY != 0f) && dragRatio() >= 1f && directions.contains(direction)) {
			swipeOut(topView, direction, 200, null);
			return;
		}
		dragX = 0f;
		dragY = 0f;
		final View card = topView;
		card.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(200)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						card.animate().setListener(null);
						if (listener != null) {
							listener.onCardCanceled();
						}
					}
				}).start();
	}

	/** CardStackView.swipe(): the top card leaves as the swipe animation setting says. */
	void swipe() {
		View topView = getTopView();
		if (topView == null || swiping || !swipeableMethod.canSwipeAutomatically()) {
			return;
		}
		SwipeAnimationSetting setting = swipeAnimationSetting;
		swipeOut(topView, setting.getDirection(), setting.getDuration(), setting);
	}

	private void swipeOut(final View topView, final Direction direction, int duration, SwipeAnimationSetting setting) {
		swiping = true;
		final int position = topPosition;
		float width = Math.max(getWidth(), 1);
		float height = Math.max(getHeight(), 1);
		ViewPropertyAnimator animator = topView.animate().setDuration(duration);
		switch (direction) {
			case Left:
				animator.translationX(-width * 1.5f);
				break;
			case Right:
				animator.translationX(width * 1.5f);
				break;
			case Top:
				animator.translationY(-height * 1.5f);
				break;
			default:
				animator.translationY(height * 1.5f);
				break;
		}
		if (setting != null) {
			animator.setInterpolator(setting.getInterpolator());
		}
		animator.setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				topView.animate().setListener(null);
				swiping = false;
				dragX = 0f;
				dragY = 0f;
				if (listener != null) {
					listener.onCardDisappeared(topView, position);
				}
				topPosition = position + 1;
				if (listener != null) {
					listener.onCardSwiped(direction);
				}
				requestLayout();
			}
		}).start();
	}
}
