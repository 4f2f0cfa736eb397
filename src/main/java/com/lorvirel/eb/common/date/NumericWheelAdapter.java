/*
 * Supplies a wheel view with one TextView per integer from minValue to maxValue inclusive. Each
 * view is labelled by getItemText and styled by configureTextView, which subclasses may override.
 * getItem reuses convertView whenever it is already a TextView.
 */
package com.lorvirel.eb.common.date;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮的条目: minValue 到 maxValue 的每个整数, 文字为数字加上 textType(如 "年")
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private static final int DEFAULT_TEXT_SIZE = 18;

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private int textSize = DEFAULT_TEXT_SIZE;
	private String textType = "";
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * 文字大小(sp)
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * 数字后面的单位文字
	 */
	public void setTextType(String textType) {
		this.textType = textType == null ? "" : textType;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 1990 to 2020 gives 31 items. If maxValue is below minValue, the
		// count drops to zero or below and every index is out of range.
		return maxValue - minValue + 1;
	}

	/**
	 * 第 index 项的文字, 超出范围为 null
	 */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// The index is an offset from minValue. For example, with minValue 1990 and textType "年",
		// index 5 gives "1995年".
		return (minValue + index) + textType;
	}

	/**
	 * 条目文字的样式
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(Color.parseColor("#333333"));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setLines(1);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A recycled view is restyled by configureTextView every time, so it picks up the current
		// textSize before its text is set.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		configureTextView(view);
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No placeholder view is supplied for empty positions.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
