// Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.KeyboardUtils (the utility library
// bundled with the Polyv live SDK).
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/** Hides the soft keyboard of view's window. */
	public static void hideSoftInput(View view) {
		InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (input != null) {
			input.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
