/*
 * Wraps an existing item-selected listener and forwards both callbacks to it when it is not null.
 * After forwarding a selection, it records the selection through
 * SensorsDataPrivate.trackAdapterView.
 */
package com.lorvirel.trackdatalibrary;

import android.view.View;
import android.widget.AdapterView;

class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private AdapterView.OnItemSelectedListener source;

    WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
        source = l;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (null != source) {
            source.onItemSelected(adapterView, view, i, l);
        }
        // Runs after the wrapped listener, and even when none was given; onNothingSelected is
        // never tracked.
        SensorsDataPrivate.trackAdapterView(adapterView, view, i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (null != source) {
            source.onNothingSelected(adapterView);
        }
    }
}
