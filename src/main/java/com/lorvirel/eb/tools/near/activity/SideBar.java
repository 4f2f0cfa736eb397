package com.lorvirel.eb.tools.near.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * @description:  城市列表右侧的字母索引条
 *
 * Draws A to Z and # from top to bottom, each letter in an equal share of the height. Touching or
 * sliding over the bar reports the letter under the finger to the OnTouchingLetterChangedListener
 * each time it changes; the touched letter is highlighted until the finger is lifted.
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "#" };

	private static final int TEXT_COLOR = Color.parseColor("#666666");
	private static final int CHOSEN_COLOR = Color.parseColor("#3399FF");
	private static final int PRESSED_BACKGROUND = Color.parseColor("#22000000");

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** index of the touched letter, -1 when the bar is not touched */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float maxTextSize;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		if (height <= 0) {
			return;
		}
		if (choose != -1) {
			canvas.drawColor(PRESSED_BACKGROUND);
		}
		float singleHeight = height / (float) LETTERS.length;
		// The letters shrink on a short bar so that they never overlap.
		paint.setTextSize(Math.min(maxTextSize, singleHeight * 0.9f));
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baselineOffset = (singleHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
		for (int i = 0; i < LETTERS.length; i++) {
			boolean chosen = i == choose;
			paint.setColor(chosen ? CHOSEN_COLOR : TEXT_COLOR);
			paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float y = getPaddingTop() + singleHeight * i + baselineOffset;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				invalidate();
				break;
			default:
				if (index >= 0 && index < LETTERS.length && index != choose) {
					choose = index;
					invalidate();
					if (onTouchingLetterChangedListener != null) {
						onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
					}
				}
				break;
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		/**
		 * s is one of A to Z or #.
		 */
		void onTouchingLetterChanged(String s);
	}
}
