/*
 * Subclasses the app's NoScrollListview with just the XML-inflation constructor, exposing that
 * list under this package's name.
 */
package com.lorvirel.eb.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部行的 ListView(放在可滚动的父布局里), 即 app 的 NoScrollListview
 */
public class NoScrollListview extends com.lorvirel.app.common.view.NoScrollListview {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
