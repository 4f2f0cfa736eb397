/*
 * Adds nothing to LinearLayoutManager yet: each of its three constructors passes its arguments
 * straight to the matching superclass constructor, so items are laid out as a plain linear list.
 */
package com.lorvirel.app.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * @description:  堆叠卡片控件布局
 */

public class PileLayoutManager extends LinearLayoutManager{

    public PileLayoutManager(Context context) {
        super(context);
    }

    public PileLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PileLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
