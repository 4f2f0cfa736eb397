package com.lorvirel.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * @description:  圆形进度条（答题倒计时）
 *
 * Draws a grey ring and, over it, an arc from twelve o'clock clockwise that covers
 * progress / max of the ring. The countdown screens set max to the number of seconds and then
 * the seconds left, so the arc shrinks as the time runs out. Values may be set from any thread.
 */
public class RoundProgressBar extends View {

	/** 圆环底色 */
	private static final int RING_COLOR = Color.parseColor("#E5E5E5");
	/** 进度颜色 */
	private static final int PROGRESS_COLOR = Color.parseColor("#FF8A00");
	/** 圆环宽度（dp） */
	private static final float RING_WIDTH_DP = 4f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float ringWidth;

	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RING_WIDTH_DP, getResources().getDisplayMetrics());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * A negative maximum is ignored.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			return;
		}
		this.max = max;
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * The value is kept as given; drawing clamps it to 0..max, so setting the progress before the
	 * maximum is fine.
	 */
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - ringWidth / 2f;
		if (radius <= 0) {
			return;
		}
		paint.setColor(RING_COLOR);
		canvas.drawCircle(cx, cy, radius, paint);

		int curMax;
		int curProgress;
		synchronized (this) {
			curMax = max;
			curProgress = progress;
		}
		if (curMax <= 0 || curProgress <= 0) {
			return;
		}
		float sweep = 360f * Math.min(curProgress, curMax) / curMax;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(PROGRESS_COLOR);
		canvas.drawArc(oval, -90f, sweep, false, paint);
	}
}
