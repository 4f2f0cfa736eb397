// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), written from this
// project's callers: a year / month / day picker, starting at today; confirming calls the
// OnTimeSelectListener with the chosen date (at midnight).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The library's builder can set the year range, the start date and the fields shown. This stub
 * fixes the years at 1900 to 2100 and starts at today. The day wheel is rebuilt when the year or
 * month changes, so a chosen 31日 becomes 28日 or 29日 on moving to February.
 */
public class TimePickerView extends BasePickerView {

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private final OnTimeSelectListener timeSelectListener;
	private final Calendar date = Calendar.getInstance();
	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;

	public TimePickerView(Context context, OnTimeSelectListener listener, boolean outSideCancelable) {
		super(context);
		this.timeSelectListener = listener;
		this.outSideCancelable = outSideCancelable;
	}

	private static String[] numbers(int from, int to, String unit) {
		String[] values = new String[to - from + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = (from + i) + unit;
		}
		return values;
	}

	private void refreshDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + yearWheel.getValue(), monthWheel.getValue(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		setWheelValues(dayWheel, numbers(1, days, "日"), dayWheel.getValue());
	}

	@Override
	protected void buildWheels(LinearLayout wheels) {
		yearWheel = newWheel();
		monthWheel = newWheel();
		dayWheel = newWheel();
		wheels.addView(yearWheel);
		wheels.addView(monthWheel);
		wheels.addView(dayWheel);
		setWheelValues(yearWheel, numbers(START_YEAR, END_YEAR, "年"), date.get(Calendar.YEAR) - START_YEAR);
		setWheelValues(monthWheel, numbers(1, 12, "月"), date.get(Calendar.MONTH));
		setWheelValues(dayWheel, numbers(1, 31, "日"), date.get(Calendar.DAY_OF_MONTH) - 1);
		refreshDays();
		NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				refreshDays();
			}
		};
		yearWheel.setOnValueChangedListener(change);
		monthWheel.setOnValueChangedListener(change);
	}

	@Override
	protected void onConfirm(View confirmButton) {
		date.clear();
		date.set(START_YEAR + yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue() + 1);
		if (timeSelectListener != null) {
			timeSelectListener.onTimeSelect(date.getTime(), confirmButton);
		}
	}
}
