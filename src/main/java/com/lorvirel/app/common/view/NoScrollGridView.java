/*
 * A GridView that ignores drag gestures and asks to be as tall as all its rows, so every item
 * shows at once inside a scrolling parent.
 */
package com.lorvirel.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 自定义GridView，使其滚动失去
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public boolean haveScrollbar = true; //是否有滑动条

    //设置是否有滑动条
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }
    /**
     * 拦截action_move事件，禁止滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Move events are consumed before reaching the grid, so it never scrolls. Down and up
        // events still pass through, which keeps item clicks working.
        if(ev.getAction()==MotionEvent.ACTION_MOVE){

            return true;//表示不管touch事件，消费该事件

        }

        //非action_move的touch事件时，调用父类方法处理

        return super.dispatchTouchEvent(ev);

    }

    /**
     * onMesure()控制高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //只要传递的heightMeasureSpec参数足够大时就能完全显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit. AT_MOST with that size lets the grid measure every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
