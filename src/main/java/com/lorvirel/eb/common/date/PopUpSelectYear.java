/*
 * Shows a popup with one year wheel and confirm and cancel buttons, and publishes the chosen year
 * as a YearSelFinishEvent. The wheel runs from the current year minus 100 to plus 100, so index i
 * stands for current year minus 100 plus i. The constructor places the wheel from the given year,
 * and every wheel change rewrites the year field through updateYears. The OK handler sends that
 * field through the shared EventsHandler and closes the popup.
 */
package com.lorvirel.eb.common.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;

import java.util.Calendar;

@SuppressLint("ViewConstructor")
public class PopUpSelectYear extends PopupWindow implements View.OnClickListener {
    private View mMenuView; // 主布局

    private WheelView wheelViewyear;

    private DateNumericAdapter yearAdapter;


    private String year;

    private ViewFlipper viewfipper; // 翻页;

    private TextView btn_submit;
    // 按钮：返回
    private TextView btn_cancel;
    /**
     * Initial wheel index when no year is given; index 80 is the current year minus 20.
     */
    private int mCurYear = 80;


    public PopUpSelectYear(Activity context, String year) {
        super(context);
        // The fallback string stored here does not last, because updateYears at the end of the
        // constructor overwrites the field from the wheel position.
        if (year ==null || year.length()==0 ){
            this.year="2014";
        }else {
            this.year=year;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_year, null);
        viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelViewyear = (WheelView) mMenuView.findViewById(R.id.year);
        btn_submit = (TextView)mMenuView.findViewById(R.id.id_button_ok);
        btn_cancel = (TextView)mMenuView.findViewById(R.id.id_button_cannel);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        Calendar calendar = Calendar.getInstance();


        // Ignores the reported values and re-reads the wheel's current item, so the year field
        // always follows the wheel.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateYears(wheelViewyear);
            }
        };

        int curYear = calendar.get(Calendar.YEAR);
        // Tests the parameter, which shadows the field, and a non-numeric year makes parseInt
        // throw NumberFormatException. Example: a year 34 before the current one gives 100 - 34 =
        // 66, and index 66 of a wheel starting at current year minus 100 is that year.
        if (year != null && year.length() != 0) {
            mCurYear =  100 - ( curYear - Integer.parseInt(year));
        }

        // The range matches the minus-100 offset that updateYears subtracts, so index and year
        // stay in step.
        yearAdapter = new DateNumericAdapter(context, curYear-100, curYear+100, 80);
        yearAdapter.setTextType("");
        wheelViewyear.setViewAdapter(yearAdapter);
        wheelViewyear.setCurrentItem(mCurYear);


        wheelViewyear.addChangingListener(listener);

        // Needed because setCurrentItem ran before the listener was attached, so no change
        // callback has filled the year field yet.
        updateYears(wheelViewyear);

        viewfipper.addView(mMenuView);
        // 600 * 10000 is 6,000,000 ms between flips.
        viewfipper.setFlipInterval(600 * 10000);
        this.setContentView(viewfipper);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Fully transparent background behind the popup content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        update();
    }

    /**
     * Flipping starts only once the popup is shown.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_button_ok:
            {
                EventsHandler eventshandler = EventsHandler.getIntance();
                Log.i("sino","onClick:year="+year);
                // The event must be stored before eventHandler() runs, since that call delivers
                // the stored event to every registered listener.
                YearSelFinishEvent event = new YearSelFinishEvent(year);
                eventshandler.setActionEvent(event);
                eventshandler.eventHandler();
                dismiss();//关闭菜单
            }
            break;
            case R.id.id_button_cannel:
                this.dismiss();
                break;
        }
    }





    /**
     * Numeric adapter for the year wheel at text size 22; getItemText records the last index
     * requested in currentItem.
     */
    private class DateNumericAdapter extends NumericWheelAdapter
    {
        int currentItem;
        int currentValue;


        public DateNumericAdapter(Context context, int minValue, int maxValue, int current)
        {
            super(context, minValue, maxValue);

            this.currentValue = current;
            setTextSize(22);
        }

        protected void configureTextView(TextView view)
        {
            super.configureTextView(view);
        }

        public CharSequence getItemText(int index)
        {
            currentItem = index;
            return super.getItemText(index);
        }
    }

    // 滚轮的第 0 项对应当前年份减 100
    private void updateYears(WheelView wVyear) {
        Calendar calendar = Calendar.getInstance();
        // Adds the wheel index to the current year and then subtracts 100: index 80 gives the
        // current year minus 20, index 100 the current year.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + wVyear.getCurrentItem());

        int years = calendar.get(Calendar.YEAR)-100;

        year = String.valueOf(years);
        Log.i("sino","updateYears:year="+year);
    }



}
