/*
 * Builds a date-picker popup in code, with year, month and day wheels side by side under a
 * cancel/confirm button row. The constructor parses the initial date, positions the year and month
 * wheels, then calls updateDays so the day wheel's range fits that month before the day is set. A
 * shared change listener on the year and month wheels rebuilds the day range on every change.
 * Confirming reads all three wheels through getBirthday, publishes the result as a
 * BirthdaySelFinishEvent through the EventsHandler singleton, and then dismisses.
 */
package com.lorvirel.eb.common.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvirel.eb.common.event.EventsHandler;

import java.util.Calendar;
import java.util.Locale;

/**
 * 生日选择弹框: 年、月、日三个滚轮(年份为今年往前 100 年), 确定后以 BirthdaySelFinishEvent
 * 发出 yyyy-M-d (月、日不补零, 与 CheckInputUtil.getBirthdayFromId 同一格式)
 */
@SuppressLint("ViewConstructor")
public class PopUpSelectBirthday extends PopupWindow implements View.OnClickListener {

	/**
	 * Number of years before the current year offered on the year wheel; the wheel spans minYear
	 * to the current year, 101 entries.
	 */
	private static final int YEAR_RANGE = 100;

	private final Activity context;
	private final WheelView wheelYear;
	private final WheelView wheelMonth;
	private final WheelView wheelDay;
	private final TextView btnSubmit;
	private final TextView btnCancel;
	private final int minYear;

	/**
	 * birthday 为初始日期(yyyy-MM-dd 或 yyyy-M-d), 为空或无法识别时为今天
	 */
	public PopUpSelectBirthday(Activity context, String birthday) {
		super(context);
		this.context = context;
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// Year wheel index i stands for minYear + i, so conversions both ways go through this
		// field.
		minYear = curYear - YEAR_RANGE;
		int year = curYear;
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Defaults are today's date; they are kept when the text is null or does not split into
		// exactly three dash-separated parts.
		if (birthday != null) {
			String[] parts = birthday.trim().split("-");
			if (parts.length == 3) {
				try {
					year = Integer.parseInt(parts[0]);
					month = Integer.parseInt(parts[1]);
					day = Integer.parseInt(parts[2]);
				} catch (NumberFormatException e) {
					// A non-numeric part sends the year back to the current year.
					year = curYear;
				}
			}
		}

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btnCancel = createButton("取消");
		btnSubmit = createButton("确定");
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheelYear = new WheelView(context);
		wheelMonth = new WheelView(context);
		wheelDay = new WheelView(context);
		wheels.addView(wheelYear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(wheelMonth, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(wheelDay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels);

		wheelYear.setViewAdapter(createAdapter(minYear, curYear, "年"));
		// setCurrentItem clamps out-of-range indexes, so a year before minYear lands on minYear
		// and a future year lands on the current year.
		wheelYear.setCurrentItem(year - minYear);
		wheelMonth.setViewAdapter(createAdapter(1, 12, "月"));
		wheelMonth.setCurrentItem(month - 1);
		// Must run before the day is set so the day adapter already has this month's length;
		// setCurrentItem then clamps the day, so an initial 2000-2-31 shows 29.
		updateDays();
		wheelDay.setCurrentItem(day - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Listeners are attached only after initial positioning, so the setup calls above do not
		// trigger updateDays.
		wheelYear.addChangingListener(listener);
		wheelMonth.addChangingListener(listener);

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		this.setContentView(root);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A background drawable is set (here fully transparent) so the focusable popup can be
		// dismissed by touches outside it.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private TextView createButton(String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		button.setPadding(padding, padding, padding, padding);
		return button;
	}

	private NumericWheelAdapter createAdapter(int min, int max, String type) {
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, min, max);
		adapter.setTextType(type);
		return adapter;
	}

	// 按所选年月更新日的范围
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field, so the day of month defaults to 1 and getActualMaximum gives
		// the month's length, e.g. 2001 with month index 1 gives 28.
		calendar.clear();
		calendar.set(Calendar.YEAR, minYear + wheelYear.getCurrentItem());
		calendar.set(Calendar.MONTH, wheelMonth.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the chosen day when it still fits, otherwise snaps to the last day, e.g. 31 in
		// March becomes 30 after switching to April.
		int currentDay = Math.min(wheelDay.getCurrentItem() + 1, maxDays);
		wheelDay.setViewAdapter(createAdapter(1, maxDays, "日"));
		wheelDay.setCurrentItem(currentDay - 1);
	}

	/**
	 * 选中的日期, yyyy-M-d
	 */
	public String getBirthday() {
		// The year is zero-padded to four digits while month and day are not, e.g. 1990-3-7.
		return String.format(Locale.CHINA, "%04d-%d-%d", minYear + wheelYear.getCurrentItem(),
				wheelMonth.getCurrentItem() + 1, wheelDay.getCurrentItem() + 1);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by identity with the two button views; other views are ignored.
		if (v == btnSubmit) {
			EventsHandler eventshandler = EventsHandler.getIntance();
			eventshandler.setActionEvent(new BirthdaySelFinishEvent(getBirthday()));
			eventshandler.eventHandler();
			dismiss();
		} else if (v == btnCancel) {
			dismiss();
		}
	}
}
