/*
 * Base class for a small window added over an activity through its WindowManager, where T is
 * either a ready View or an Integer layout resource. show() resolves the content and runs the
 * subclass hooks initFloatView and initListener before addView, so a position set in initFloatView
 * applies on first display. After that, setWindowManagerParams and dragging update the attached
 * view in place. isShowing records whether the view is attached and controls both updates and
 * removal.
 */
package com.lorvirel.app.third.televiselive.floatingwindow.globaldialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮在 Activity 窗口之上的小窗。子类用 getLayoutId() 给出内容（View 或布局 id），
 * 在 initFloatView() 中调用 setWindowManagerParams 定位定尺寸；show() 显示，clear() 移除。
 * canMoveOrTouch() 为 true 时可拖动，isAdsorbView() 为 true 时松手后吸附到左右屏幕边。
 */
public abstract class SimpleGlobalDialog<T> {

	private Activity activity;
	private T layout;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View floatView;
	private boolean isShowing;

	public SimpleGlobalDialog(Activity activity, T layout) {
		this.activity = activity;
		this.layout = layout;
		this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so keys and focus stay with the activity underneath, and touches outside
		// the window pass through to it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	protected abstract T getLayoutId();

	protected abstract void initFloatView();

	protected abstract boolean isAdsorbView();

	protected abstract boolean canMoveOrTouch();

	protected abstract void initListener();

	public Context getContext() {
		return activity;
	}

	/**
	 * 小窗左上角位置和高、宽（像素）。
	 */
	protected void setWindowManagerParams(int x, int y, int height, int width) {
		layoutParams.x = x;
		layoutParams.y = y;
		layoutParams.height = height;
		layoutParams.width = width;
		// Before show(), the values are only stored and take effect at addView.
		if (isShowing) {
			windowManager.updateViewLayout(floatView, layoutParams);
		}
	}

	public void show() {
		if (isShowing) {
			return;
		}
		T content = getLayoutId();
		// Any other type leaves floatView unchanged; if it is still null, nothing is shown and
		// isShowing stays false.
		if (content instanceof View) {
			floatView = (View) content;
		} else if (content instanceof Integer) {
			// Inflating with no parent means the layout root's own layout parameters are ignored,
			// and the size comes from layoutParams instead.
			floatView = LayoutInflater.from(activity).inflate((Integer) content, null);
		}
		if (floatView == null) {
			return;
		}
		initFloatView();
		initListener();
		if (canMoveOrTouch()) {
			floatView.setOnTouchListener(new DragTouchListener());
		}
		windowManager.addView(floatView, layoutParams);
		isShowing = true;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void clear() {
		if (isShowing && floatView != null) {
			// Removes the view synchronously; isShowing is cleared either way, so the next show()
			// adds the view again.
			windowManager.removeViewImmediate(floatView);
		}
		isShowing = false;
	}

	private class DragTouchListener implements View.OnTouchListener {
		private float lastX;
		private float lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getRawX();
					lastY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Applies the change in screen-relative raw coordinates since the last event,
					// so the offset stays correct while the window itself moves.
					layoutParams.x += (int) (event.getRawX() - lastX);
					layoutParams.y += (int) (event.getRawY() - lastY);
					lastX = event.getRawX();
					lastY = event.getRawY();
					windowManager.updateViewLayout(floatView, layoutParams);
					break;
				case MotionEvent.ACTION_UP:
					if (isAdsorbView()) {
						int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
						// Snaps by the window's center; for example, with a 1080 px screen, width
						// 200 and x 500, the center 600 is at least 540, so x becomes 880.
						layoutParams.x = layoutParams.x + layoutParams.width / 2 < screenWidth / 2
								? 0 : screenWidth - layoutParams.width;
						windowManager.updateViewLayout(floatView, layoutParams);
					}
					break;
				default:
					break;
			}
			// Returning true consumes every touch, so the float view's own click handling does not
			// run.
			return true;
		}
	}

}
