/*
 * Builds all keys in code once, in the constructor. There is a digit row, three letter rows (the
 * last with shift and delete) and a done row. Each key's click sends its current label to onKey.
 * onKey handles shift locally and passes text, delete and done to the listener. prepare() relabels
 * the digit keys, shuffled with SecureRandom when random digits are on. The EditView calls
 * setRandomDigits, setOnKeyboardActionListener and prepare before it shows the keyboard.
 */
package com.lorvirel.app.safety.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 安全键盘
 *
 * An on-screen keyboard of the app's own for password fields, so that no third-party input method
 * sees the password. It has a row of digits, three rows of letters with a shift key and a delete
 * key, and a done key. With random digits on (see {@link EditView#setEditView}) the digit row is
 * shuffled every time the keyboard is shown. Key presses go to the OnKeyboardActionListener, which
 * the EditView being typed into sets.
 */
public class SKeyboardView extends LinearLayout {

	private static final String[] DIGITS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
	private static final String[][] LETTERS = {
			{ "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
			{ "a", "s", "d", "f", "g", "h", "j", "k", "l" },
			{ "z", "x", "c", "v", "b", "n", "m" } };
	/**
	 * onKey tells control keys apart by label, so no letter or digit may share these strings.
	 */
	private static final String KEY_SHIFT = "⇧";
	private static final String KEY_DELETE = "删除";
	private static final String KEY_DONE = "完成";

	private final SecureRandom random = new SecureRandom();
	/**
	 * The digit keys in on-screen order. prepare() relabels them by index, so the buttons stay in
	 * place and only their text changes.
	 */
	private final List<TextView> digitKeys = new ArrayList<TextView>();
	/**
	 * The letter keys collected for the shift toggle, across all three letter rows.
	 */
	private final List<TextView> letterKeys = new ArrayList<TextView>();
	private boolean upperCase = false;
	private boolean randomDigits = false;
	private OnKeyboardActionListener listener;

	public SKeyboardView(Context context) {
		this(context, null);
	}

	public SKeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.parseColor("#D1D5DB"));
		int pad = dp(3);
		setPadding(pad, pad, pad, pad);
		buildKeys();
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Row widths in weight units: 10 digits; letter rows of 10, 9 and 7; the last letter row
	 * becomes 1.5 + 7 + 1.5 = 10 with shift and delete; the done key fills its row alone.
	 */
	private void buildKeys() {
		LinearLayout digitRow = newRow();
		for (String d : DIGITS) {
			digitKeys.add(addKey(digitRow, d, 1f));
		}
		for (int r = 0; r < LETTERS.length; r++) {
			LinearLayout row = newRow();
			if (r == LETTERS.length - 1) {
				addKey(row, KEY_SHIFT, 1.5f);
			}
			for (String l : LETTERS[r]) {
				letterKeys.add(addKey(row, l, 1f));
			}
			if (r == LETTERS.length - 1) {
				addKey(row, KEY_DELETE, 1.5f);
			}
		}
		LinearLayout last = newRow();
		addKey(last, KEY_DONE, 1f);
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		// Each row is a fixed 46 dp, so the five rows take 230 dp plus the 3 dp padding at top and
		// bottom.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(46)));
		return row;
	}

	private TextView addKey(LinearLayout row, final String label, float weight) {
		final TextView key = new TextView(getContext());
		key.setText(label);
		key.setGravity(Gravity.CENTER);
		key.setTextColor(Color.BLACK);
		key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		key.setBackground(keyBackground());
		key.setClickable(true);
		key.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key's current text is read at click time, not the label it was built with,
				// so case changes and digit shuffles are what gets sent.
				onKey(key.getText().toString());
			}
		});
		// A width of 0 with a weight splits the row's width by weight.
		LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
		int m = dp(2);
		lp.setMargins(m, m, m, m);
		row.addView(key, lp);
		return key;
	}

	private StateListDrawable keyBackground() {
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(Color.WHITE);
		normal.setCornerRadius(dp(4));
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(Color.parseColor("#B0B5BD"));
		pressed.setCornerRadius(dp(4));
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, pressed);
		d.addState(new int[] {}, normal);
		return d;
	}

	private void onKey(String label) {
		if (KEY_SHIFT.equals(label)) {
			// Each toggle flips every letter key's text, so pressing shift twice returns to lower
			// case.
			upperCase = !upperCase;
			for (TextView key : letterKeys) {
				String s = key.getText().toString();
				key.setText(upperCase ? s.toUpperCase() : s.toLowerCase());
			}
			return;
		}
		// Shift works without a listener, but every other key is dropped until one is set.
		if (listener == null) {
			return;
		}
		if (KEY_DELETE.equals(label)) {
			listener.onDelete();
		} else if (KEY_DONE.equals(label)) {
			listener.onDone();
		} else {
			// Letters and digits are sent as shown, so upper-case letters after shift arrive in
			// upper case.
			listener.onText(label);
		}
	}

	void setRandomDigits(boolean randomDigits) {
		this.randomDigits = randomDigits;
	}

	/**
	 * 显示前调用：乱序时重新排列数字键
	 */
	void prepare() {
		// The list starts from the fixed 1–9, 0 order, so turning random off restores the normal
		// layout on the next prepare.
		List<String> digits = new ArrayList<String>();
		Collections.addAll(digits, DIGITS);
		if (randomDigits) {
			Collections.shuffle(digits, random);
		}
		// digitKeys and DIGITS both hold 10 entries, so the indexes match one to one.
		for (int i = 0; i < digitKeys.size(); i++) {
			digitKeys.get(i).setText(digits.get(i));
		}
	}

	void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by EditView, which edits its own text on these calls and hides the keyboard
	 * container on onDone.
	 */
	interface OnKeyboardActionListener {
		void onText(String text);

		void onDelete();

		void onDone();
	}
}
