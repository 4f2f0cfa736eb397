/*
 * Registers itself on the root view's tree observer when constructed and re-measures on every
 * layout pass. A boolean keeps the last known state, so listeners hear one opened or closed call
 * per change rather than one per layout. A listener added while the keyboard is already open gets
 * no opened call.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘弹出/收起：根布局可见区域比整体高度少出一截（超过 100dp）即认为键盘已弹出。
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateHelper(View activityRootView) {
		this.activityRootView = activityRootView;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		final Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		// Height hidden outside the visible frame. Any other area outside that frame counts too,
		// so the height passed to listeners includes it.
		final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
		// 100dp converted to pixels, for example 300 at density 3; a difference of 800 then
		// reports opened with 800.
		final int threshold = (int) (100 * activityRootView.getResources().getDisplayMetrics().density);
		if (!isSoftKeyboardOpened && heightDiff > threshold) {
			isSoftKeyboardOpened = true;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardOpened(heightDiff);
			}
		} else if (isSoftKeyboardOpened && heightDiff < threshold) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.remove(listener);
	}

}
