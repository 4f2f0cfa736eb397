/*
 * Callback that receives a current progress value along with its maximum.
 */
package com.lorvirel.app.common.view;

public interface OnProgressBarListener {
    public void onProgressChange(int current, int max);
}
