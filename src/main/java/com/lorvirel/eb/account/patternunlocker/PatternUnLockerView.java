package com.lorvirel.eb.account.patternunlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码视图。
 * 九个点按行从0到8编号，手指抬起时把经过的点的编号连成字符串（例如 "0458"）交给 OnCompleteListener。
 * 密码保存在 ApplicationSharedPreferences 的手势密码中。
 */
public class PatternUnLockerView extends View {

	/** 手势完成监听 */
	public interface OnCompleteListener {
		void onComplete(String password);
	}

	private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
	private static final int COLOR_SELECTED = Color.parseColor("#3F8CFF");

	private OnCompleteListener mCompleteListener;
	private final float[] pointX = new float[9];
	private final float[] pointY = new float[9];
	private float radius;
	private final List<Integer> selected = new ArrayList<Integer>();
	private float moveX;
	private float moveY;
	private boolean drawing;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PatternUnLockerView(Context context) {
		this(context, null);
	}

	public PatternUnLockerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PatternUnLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = context.getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		dotPaint.setStyle(Paint.Style.FILL);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setColor(COLOR_SELECTED);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.mCompleteListener = listener;
	}

	/**
	 * 清除当前绘制的手势
	 */
	public void clearPassword() {
		selected.clear();
		drawing = false;
		invalidate();
	}

	/**
	 * 校验手势密码是否与保存的密码相同
	 */
	public boolean verifyPassword(String password, String key) {
		String saved = ApplicationSharedPreferences.getLockerPasswordNum(getContext(), key);
		return !TextUtils.isEmpty(saved) && saved.equals(password);
	}

	/**
	 * 是否已保存手势密码
	 */
	public boolean isPasswordNotEmpty(String key) {
		return !TextUtils.isEmpty(ApplicationSharedPreferences.getLockerPasswordNum(getContext(), key));
	}

	/**
	 * 保存手势密码（传入空字符串即清除）
	 */
	public void resetPassWord(String password, String key) {
		ApplicationSharedPreferences.setLockerPasswordNum(getContext(), password, key);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// 高度不限时按宽度取正方形
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = width;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float cell = side / 3f;
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2f;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2f;
		radius = cell / 4f;
		for (int i = 0; i < 9; i++) {
			pointX[i] = left + cell * (i % 3) + cell / 2f;
			pointY[i] = top + cell * (i / 3) + cell / 2f;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 连线
		for (int i = 1; i < selected.size(); i++) {
			int from = selected.get(i - 1);
			int to = selected.get(i);
			canvas.drawLine(pointX[from], pointY[from], pointX[to], pointY[to], linePaint);
		}
		if (drawing && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(pointX[last], pointY[last], moveX, moveY, linePaint);
		}
		// 九个点
		for (int i = 0; i < 9; i++) {
			int color = selected.contains(i) ? COLOR_SELECTED : COLOR_NORMAL;
			circlePaint.setColor(color);
			dotPaint.setColor(color);
			canvas.drawCircle(pointX[i], pointY[i], radius, circlePaint);
			canvas.drawCircle(pointX[i], pointY[i], radius / 3f, dotPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			selected.clear();
			drawing = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			selectPoint(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				selectPoint(moveX, moveY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				if (!selected.isEmpty() && mCompleteListener != null) {
					mCompleteListener.onComplete(getPassword());
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPassword();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	private void selectPoint(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - pointX[i];
			float dy = y - pointY[i];
			if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
				if (!selected.isEmpty()) {
					// 跨过中间点时，中间点一并选中
					int last = selected.get(selected.size() - 1);
					int lr = last / 3, lc = last % 3, r = i / 3, c = i % 3;
					if ((lr + r) % 2 == 0 && (lc + c) % 2 == 0) {
						int middle = (lr + r) / 2 * 3 + (lc + c) / 2;
						if (!selected.contains(middle)) {
							selected.add(middle);
						}
					}
				}
				selected.add(i);
				return;
			}
		}
	}

	private String getPassword() {
		StringBuilder sb = new StringBuilder();
		for (Integer index : selected) {
			sb.append(index);
		}
		return sb.toString();
	}
}
