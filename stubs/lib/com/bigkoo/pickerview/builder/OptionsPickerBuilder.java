// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.OptionsPickerBuilder), written from
// this project's callers: builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

	private final Context context;
	private final OnOptionsSelectListener listener;
	private boolean outSideCancelable = true;

	public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Whether a tap outside the picker closes it. */
	public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
		this.outSideCancelable = cancelable;
		return this;
	}

	public <T> OptionsPickerView<T> build() {
		return new OptionsPickerView<T>(context, listener, outSideCancelable);
	}
}
