// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.TimePickerBuilder), written from
// this project's callers: builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

	private final Context context;
	private final OnTimeSelectListener listener;
	private boolean outSideCancelable = true;

	public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Whether a tap outside the picker closes it. */
	public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
		this.outSideCancelable = cancelable;
		return this;
	}

	public TimePickerView build() {
		return new TimePickerView(context, listener, outSideCancelable);
	}
}
