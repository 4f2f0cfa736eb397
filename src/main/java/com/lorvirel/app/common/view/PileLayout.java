package com.lorvirel.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * @description:  堆叠卡片控件
 *
 * Shows the items of its Adapter as a pile of cards: the current item on top, the next ones
 * behind it, each a little smaller and lower. Swiping the top card to the left shows the next
 * item, swiping it to the right the previous one; a tap on the top card calls
 * Adapter.onItemClick. Every time another item comes on top the adapter's displaying(position)
 * is called.
 */
public class PileLayout extends FrameLayout {

	/** 同时显示的卡片数 */
	private static final int VISIBLE_COUNT = 3;
	/** 每层缩小的比例 */
	private static final float SCALE_STEP = 0.08f;
	/** 每层下移的距离（dp） */
	private static final float OFFSET_STEP_DP = 12f;

	private Adapter adapter;
	/** position of the item on top */
	private int current = 0;
	private final float offsetStep;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public PileLayout(Context context) {
		this(context, null);
	}

	public PileLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		offsetStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OFFSET_STEP_DP, getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	/**
	 * Shows the adapter's items from the first one.
	 */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		layoutCards();
	}

	private void layoutCards() {
		removeAllViews();
		if (adapter == null || adapter.getItemCount() <= 0) {
			return;
		}
		int count = Math.min(VISIBLE_COUNT, adapter.getItemCount() - current);
		// The card furthest back is added first, so the top card is drawn last.
		for (int layer = count - 1; layer >= 0; layer--) {
			View card = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
			LayoutParams lp = (LayoutParams) card.getLayoutParams();
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			float scale = 1f - SCALE_STEP * layer;
			card.setScaleX(scale);
			card.setScaleY(scale);
			card.setTranslationY(offsetStep * layer);
			addView(card, lp);
			adapter.bindView(card, current + layer);
		}
		adapter.displaying(current);
	}

	private View topCard() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					dragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View top = topCard();
		if (top == null || adapter == null) {
			return false;
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(dx) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					top.setTranslationX(dx);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					adapter.onItemClick(top, current);
				} else if (dx < -getWidth() / 4f && current < adapter.getItemCount() - 1) {
					current++;
					layoutCards();
				} else if (dx > getWidth() / 4f && current > 0) {
					current--;
					layoutCards();
				} else {
					top.animate().translationX(0).setDuration(200).start();
				}
				dragging = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				top.animate().translationX(0).setDuration(200).start();
				dragging = false;
				return true;
			default:
				return true;
		}
	}

	/**
	 * 卡片适配器
	 */
	public abstract static class Adapter {

		/**
		 * 卡片布局
		 */
		public abstract int getLayoutId();

		/**
		 * 把第position项的数据填入卡片
		 */
		public abstract void bindView(View view, int position);

		public abstract int getItemCount();

		/**
		 * 第position项到了最上面
		 */
		public void displaying(int position) {
		}

		/**
		 * 点击了最上面的卡片
		 */
		public void onItemClick(View view, int position) {
		}
	}
}
