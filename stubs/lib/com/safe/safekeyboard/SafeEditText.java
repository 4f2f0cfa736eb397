// Stand-in for the safe keyboard's input field (com.safe.safekeyboard.SafeEditText), written from this
// project's caller: an EditText whose text is kept, under its id, for IJniInterface.getDecryptKey.
// A SafeKeyboard given this field types into it instead of the system keyboard.
package com.safe.safekeyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.safe.safekeyboard.jni.IJniInterface;

public class SafeEditText extends EditText {

	public SafeEditText(Context context) {
		this(context, null);
	}

	public SafeEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public SafeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		store();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				store();
			}
		});
	}

	@Override
	public void setId(int id) {
		super.setId(id);
		store();
	}

	private void store() {
		CharSequence text = getText();
		IJniInterface.setEncryptKey(String.valueOf(getId()), text == null ? "" : text.toString());
	}
}
