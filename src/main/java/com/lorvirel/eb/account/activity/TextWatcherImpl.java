package com.lorvirel.eb.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入监听的空实现，使用时只重写需要的方法 */
public class TextWatcherImpl implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
