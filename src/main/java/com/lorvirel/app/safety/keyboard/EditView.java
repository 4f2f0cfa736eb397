package com.lorvirel.app.safety.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 使用安全键盘输入的输入框
 *
 * After setEditView the field no longer opens the system input method: while it has focus the
 * given keyboard container is shown and the SKeyboardView in it types into this field; the done
 * key or losing focus hides it again.
 */
public class EditView extends EditText {

	private LinearLayout keyboardLayout;
	private SKeyboardView keyboardView;

	public EditView(Context context) {
		super(context);
	}

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 绑定安全键盘
	 *
	 * @param keyboardLayout 键盘所在的容器，输入时显示
	 * @param keyboardView   安全键盘
	 * @param isRandom       数字键是否乱序
	 */
	public void setEditView(LinearLayout keyboardLayout, SKeyboardView keyboardView, boolean isRandom) {
		this.keyboardLayout = keyboardLayout;
		this.keyboardView = keyboardView;
		keyboardView.setRandomDigits(isRandom);
		setShowSoftInputOnFocus(false);
		if (hasFocus()) {
			showKeyboard();
		} else {
			keyboardLayout.setVisibility(View.GONE);
		}
	}

	private void showKeyboard() {
		if (keyboardLayout == null || keyboardView == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		keyboardView.setOnKeyboardActionListener(new SKeyboardView.OnKeyboardActionListener() {
			@Override
			public void onText(String text) {
				Editable editable = getText();
				int start = Math.max(0, getSelectionStart());
				int end = Math.max(0, getSelectionEnd());
				editable.replace(Math.min(start, end), Math.max(start, end), text);
			}

			@Override
			public void onDelete() {
				Editable editable = getText();
				int start = Math.max(0, getSelectionStart());
				int end = Math.max(0, getSelectionEnd());
				if (start != end) {
					editable.delete(Math.min(start, end), Math.max(start, end));
				} else if (start > 0) {
					editable.delete(start - 1, start);
				}
			}

			@Override
			public void onDone() {
				hideKeyboard();
			}
		});
		if (keyboardLayout.getVisibility() != View.VISIBLE) {
			keyboardView.prepare();
			keyboardLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideKeyboard() {
		if (keyboardLayout != null) {
			keyboardLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (keyboardLayout == null) {
			return;
		}
		if (focused) {
			showKeyboard();
		} else {
			hideKeyboard();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		// A tap on the focused field brings back a keyboard closed with the done key.
		if (event.getAction() == MotionEvent.ACTION_UP && keyboardLayout != null && hasFocus()) {
			showKeyboard();
		}
		return handled;
	}
}
