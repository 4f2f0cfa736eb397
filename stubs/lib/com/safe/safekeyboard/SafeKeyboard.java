// Stand-in for the safe keyboard (com.safe.safekeyboard.SafeKeyboard), written from this project's one
// caller: an in-app keyboard, built in code inside the given LinearLayout, that types into the given
// fields in place of the system keyboard. It shows while one of those fields has the focus and hides
// when the focus leaves them or "完成" is tapped. The caller's three flags are taken here as:
// lettersFirst (open on the letter keys, else on the digits), randomDigits (shuffle the digit keys
// each time the keyboard opens) and withSymbols (offer a page of symbols).
package com.safe.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeKeyboard {

	private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
	private static final String[] SYMBOL_ROWS = {"!@#$%^&*()", "-_=+[]{};:", "'\",.<>/?\\|", "`~"};
	private static final int PAGE_LETTERS = 0;
	private static final int PAGE_DIGITS = 1;
	private static final int PAGE_SYMBOLS = 2;

	private final Activity activity;
	private final LinearLayout keyboardPlace;
	private final List<EditText> editTexts;
	private final boolean lettersFirst;
	private final boolean randomDigits;
	private final boolean withSymbols;
	private int page;
	private boolean upperCase;
	private EditText target;

	public SafeKeyboard(Activity activity, LinearLayout keyboardPlace, List<EditText> editTexts,
			boolean lettersFirst, boolean randomDigits, boolean withSymbols) {
		this.activity = activity;
		this.keyboardPlace = keyboardPlace;
		this.editTexts = new ArrayList<>(editTexts);
		this.lettersFirst = lettersFirst;
		this.randomDigits = randomDigits;
		this.withSymbols = withSymbols;
		keyboardPlace.setOrientation(LinearLayout.VERTICAL);
		keyboardPlace.setBackgroundColor(0xffd1d5db);
		keyboardPlace.setVisibility(View.GONE);
		for (final EditText edit : this.editTexts) {
			edit.setShowSoftInputOnFocus(false);
			edit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						show(edit);
					}
					return false;
				}
			});
		}
		keyboardPlace.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				if (newFocus instanceof EditText && SafeKeyboard.this.editTexts.contains(newFocus)) {
					show((EditText) newFocus);
				} else if (newFocus != null && !isInKeyboard(newFocus)) {
					hide();
				}
			}
		});
	}

	private boolean isInKeyboard(View view) {
		for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
			if (p == keyboardPlace) {
				return true;
			}
		}
		return false;
	}

	private int dp(float value) {
		return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Opens the keyboard for this field, with the system keyboard kept away. */
	private void show(EditText edit) {
		target = edit;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
		if (keyboardPlace.getVisibility() != View.VISIBLE) {
			page = lettersFirst ? PAGE_LETTERS : PAGE_DIGITS;
			upperCase = false;
			buildKeys();
			keyboardPlace.setVisibility(View.VISIBLE);
		}
	}

	private void hide() {
		keyboardPlace.setVisibility(View.GONE);
	}

	private void buildKeys() {
		keyboardPlace.removeAllViews();
		List<String> rows = new ArrayList<>();
		if (page == PAGE_LETTERS) {
			for (String row : LETTER_ROWS) {
				rows.add(upperCase ? row.toUpperCase() : row);
			}
		} else if (page == PAGE_SYMBOLS) {
			Collections.addAll(rows, SYMBOL_ROWS);
		} else {
			List<Character> digits = new ArrayList<>();
			for (char c = '0'; c <= '9'; c++) {
				digits.add(c);
			}
			if (randomDigits) {
				Collections.shuffle(digits);
			}
			StringBuilder first = new StringBuilder();
			StringBuilder second = new StringBuilder();
			for (int i = 0; i < digits.size(); i++) {
				(i < 5 ? first : second).append(digits.get(i));
			}
			rows.add(first.toString());
			rows.add(second.toString());
		}
		for (String row : rows) {
			LinearLayout line = newRow();
			for (int i = 0; i < row.length(); i++) {
				final String key = String.valueOf(row.charAt(i));
				line.addView(newKey(key, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						type(key);
					}
				}), keyParams(1f));
			}
			keyboardPlace.addView(line);
		}
		LinearLayout controls = newRow();
		if (page == PAGE_LETTERS) {
			controls.addView(newKey(upperCase ? "⇪" : "⇧", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					upperCase = !upperCase;
					buildKeys();
				}
			}), keyParams(1.5f));
		}
		controls.addView(newKey(page == PAGE_DIGITS ? "ABC" : "123", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = page == PAGE_DIGITS ? PAGE_LETTERS : PAGE_DIGITS;
				buildKeys();
			}
		}), keyParams(1.5f));
		if (withSymbols) {
			controls.addView(newKey(page == PAGE_SYMBOLS ? "ABC" : "#+=", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					page = page == PAGE_SYMBOLS ? PAGE_LETTERS : PAGE_SYMBOLS;
					buildKeys();
				}
			}), keyParams(1.5f));
		}
		controls.addView(newKey("删除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		}), keyParams(1.5f));
		controls.addView(newKey("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		}), keyParams(1.5f));
		keyboardPlace.addView(controls);
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(dp(2), dp(3), dp(2), dp(3));
		return row;
	}

	private LinearLayout.LayoutParams keyParams(float weight) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(42), weight);
		lp.leftMargin = dp(2);
		lp.rightMargin = dp(2);
		return lp;
	}

	private TextView newKey(String label, View.OnClickListener onClick) {
		TextView key = new TextView(activity);
		key.setText(label);
		key.setGravity(Gravity.CENTER);
		key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		key.setTextColor(Color.BLACK);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(4));
		key.setBackground(bg);
		key.setOnClickListener(onClick);
		return key;
	}

	private void type(String key) {
		if (target == null) {
			return;
		}
		Editable text = target.getText();
		int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
		int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
		text.replace(start, end, key);
	}

	private void delete() {
		if (target == null) {
			return;
		}
		Editable text = target.getText();
		int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
		int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
		if (start != end) {
			text.delete(start, end);
		} else if (start > 0) {
			text.delete(start - 1, start);
		}
	}
}
