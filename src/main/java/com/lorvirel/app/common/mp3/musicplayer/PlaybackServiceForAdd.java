/*
 * Bound service that reuses all of PlaybackService's playback methods and its onCreate, including
 * the Player from Player.getInstance(). It differs only in onBind, which returns a binder whose
 * getService is typed as PlaybackServiceForAdd.
 */
package com.lorvirel.app.common.mp3.musicplayer;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 录音试听用的播放服务：与 PlaybackService 相同，但有自己的播放器，不影响列表中音频的播放
 */
public class PlaybackServiceForAdd extends PlaybackService {

    /**
     * Hides the parent's mBinder field; the parent's binder is still created but this class's
     * onBind never returns it.
     */
    private final LocalBinder mBinder = new LocalBinder();

    public class LocalBinder extends PlaybackService.LocalBinder {
        @Override
        public PlaybackServiceForAdd getService() {
            return PlaybackServiceForAdd.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
