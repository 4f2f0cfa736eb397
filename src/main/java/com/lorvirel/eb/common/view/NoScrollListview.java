package com.lorvirel.eb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onMesure()控制高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//只要传递的heightMeasureSpec参数足够大时就能完全显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // An oversized AT_MOST height lets every row be measured, so the whole list shows inside a
        // scrolling parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public NoScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollListview(Context context) {
        super(context);
    }
}
