/*
 * GridView that measures its height against a huge AT_MOST limit, so inside a scrolling parent it
 * grows to fit all its rows.
 */
package com.lorvirel.app.main.homepage.checkingin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 嵌套在其他滚动视图中的GridView子类，解决GridView只显示1行高度的问题
 */
public class InnerGridView extends GridView {
    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two of the 32 bits hold the mode, so the size must fit in 30 bits; MAX_VALUE >>
        // 3 is 268435455, which fits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 3, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
