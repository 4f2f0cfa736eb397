/*
 * Wraps an existing seek bar listener and forwards all three callbacks to it when it is not null.
 * Only the end of a touch drag is recorded, as a click, through
 * SensorsDataPrivate.trackViewOnClick.
 */
package com.lorvirel.trackdatalibrary;

import android.widget.SeekBar;

class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private SeekBar.OnSeekBarChangeListener source;

    WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        source = l;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (null != source) {
            source.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (null != source) {
            source.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != source) {
            source.onStopTrackingTouch(seekBar);
        }
        // Tracking here rather than in onProgressChanged gives one event per drag instead of one
        // per progress step.
        SensorsDataPrivate.trackViewOnClick(seekBar);
    }
}
