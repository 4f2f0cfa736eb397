/*
 * Callback interface receiving a wheel plus its old and new values.
 */
package com.lorvirel.eb.common.date;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
