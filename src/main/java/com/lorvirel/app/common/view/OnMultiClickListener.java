/*
 * Forwards a click to onMultiClick only when at least one second has passed since the last
 * forwarded click.
 */
package com.lorvirel.app.common.view;

import android.view.View;

/**
 * 点击事件优化
 * <p>
 * 内部设置1秒内多次点击无效
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This field is static, so every listener instance shares one window: a click on any button
     * blocks all the others.
     */
    private static long lastClickTime = 0;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
