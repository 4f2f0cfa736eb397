/*
 * Defines the playback contract: choosing a playlist or song, transport controls that return
 * whether the request was taken, play mode and tag settings, and listener registration. Callback
 * reports play/pause changes, track switches and completion; its song arguments may be null.
 */
package com.lorvirel.app.common.mp3.musicplayer;

import android.support.annotation.Nullable;

public interface IPlayback {

    void setTag(String tag);

    String getTag();

    void setPlayList(PlayList list);

    boolean isPlaying();

    /**
     * 判断是否已经暂停的状态
     */
    boolean isPause();

    int getProgress();

    /**
     * 获取播放那一首歌曲的信息
     */
    Song getPlayingSong();

    boolean play(Song song);

    boolean play(PlayList list);

    boolean play(PlayList list, int playIndex);

    boolean play();

    boolean playLast();

    boolean playNext();

    boolean pause();

    /**
     * The position is in milliseconds.
     */
    boolean seekTo(int mesc);

    void setPlayMode(PlayMode playMode);

    void registerCallback(Callback callback);

    void removeCallbacks();

    void releasePlayer();

    void unregisterCallback(Callback callback);

    int getMax();

    /**
     * Listeners registered through registerCallback receive these events.
     */
    interface Callback {

        void onPlayStatusChanged(boolean isPlaying);

        void onSwitchLast(@Nullable Song last);

        void onSwitchNext(@Nullable Song next);

        void onComplete(@Nullable Song next);
    }
}
