// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.CardStackView), written from
// this project's callers: a RecyclerView whose CardStackLayoutManager shows the items as a stack of
// cards; a sideways (or, if allowed, vertical) drag moves the top card, and swipe() sends it away.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CardStackView extends RecyclerView {

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public CardStackView(Context context) {
		this(context, null);
	}

	public CardStackView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setLayoutManager(LayoutManager manager) {
		if (manager != null && !(manager instanceof CardStackLayoutManager)) {
			throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
		}
		super.setLayoutManager(manager);
	}

	private CardStackLayoutManager cardManager() {
		LayoutManager manager = getLayoutManager();
		return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
	}

	/** Sends the top card away as the manager's SwipeAnimationSetting says. */
	public void swipe() {
		CardStackLayoutManager manager = cardManager();
		if (manager != null) {
			manager.swipe();
		}
	}

	private boolean startsDrag(MotionEvent e) {
		CardStackLayoutManager manager = cardManager();
		return manager != null && manager.isCardDrag(e.getX() - downX, e.getY() - downY, touchSlop);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getX();
				downY = e.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && startsDrag(e)) {
					dragging = true;
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return dragging || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		CardStackLayoutManager manager = cardManager();
		if (manager == null) {
			return super.onTouchEvent(e);
		}
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getX();
				downY = e.getY();
				dragging = false;
				// Taken so that a drag that starts on a part of the card that takes no touches still
				// reaches this view.
				return manager.canDragManually() || super.onTouchEvent(e);
			case MotionEvent.ACTION_MOVE:
				if (!dragging && startsDrag(e)) {
					dragging = true;
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				if (dragging) {
					manager.drag(e.getX() - downX, e.getY() - downY);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					manager.release();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(e);
	}
}
