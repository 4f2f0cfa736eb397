/*
 * Package-local name for the shared clearable text field; the two-argument constructor is the one
 * layout inflation calls.
 */
package com.lorvirel.eb.tools.near.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框, 即 app 的 ClearEditText
 */
public class ClearEditText extends com.lorvirel.app.main.account.entiry.ClearEditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
