/*
 * Android bound service whose IPlayback methods all hand the call to the Player taken from
 * Player.getInstance() in onCreate. A client binds, casts the returned IBinder to LocalBinder and
 * calls getService to reach this object. Through it the client sets playlists, modes and tags,
 * controls playback and registers callbacks. onDestroy runs releasePlayer, which detaches the
 * callbacks and then releases the player.
 */
package com.lorvirel.app.common.mp3.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 音频播放服务：绑定后通过 LocalBinder 取得服务对象，播放由服务自己的 Player 完成
 */
public class PlaybackService extends Service implements IPlayback {

    /**
     * One binder is made per service instance and returned for every bind; its getService gives
     * back this service object itself.
     */
    private final Binder mBinder = new LocalBinder();

    /**
     * Set in onCreate; every delegating method except releasePlayer uses it without a null check,
     * so calls must come after onCreate.
     */
    private Player mPlayer;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = Player.getInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class finishes tearing down the service.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void setTag(String tag) {
        mPlayer.setTag(tag);
    }

    @Override
    public String getTag() {
        return mPlayer.getTag();
    }

    @Override
    public void setPlayList(PlayList list) {
        mPlayer.setPlayList(list);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public boolean isPause() {
        return mPlayer.isPause();
    }

    @Override
    public int getProgress() {
        return mPlayer.getProgress();
    }

    @Override
    public Song getPlayingSong() {
        return mPlayer.getPlayingSong();
    }

    @Override
    public boolean play(Song song) {
        return mPlayer.play(song);
    }

    @Override
    public boolean play(PlayList list) {
        return mPlayer.play(list);
    }

    @Override
    public boolean play(PlayList list, int playIndex) {
        return mPlayer.play(list, playIndex);
    }

    @Override
    public boolean play() {
        return mPlayer.play();
    }

    @Override
    public boolean playLast() {
        return mPlayer.playLast();
    }

    @Override
    public boolean playNext() {
        return mPlayer.playNext();
    }

    @Override
    public boolean pause() {
        return mPlayer.pause();
    }

    @Override
    public boolean seekTo(int mesc) {
        return mPlayer.seekTo(mesc);
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        mPlayer.setPlayMode(playMode);
    }

    @Override
    public void registerCallback(Callback callback) {
        mPlayer.registerCallback(callback);
    }

    @Override
    public void removeCallbacks() {
        mPlayer.removeCallbacks();
    }

    /**
     * 释放播放器后本服务不能再播放，只在服务销毁时调用
     */
    @Override
    public void releasePlayer() {
        if (mPlayer != null) {
            // Listeners are detached first, so none stay registered on the player once it is
            // released.
            mPlayer.removeCallbacks();
            mPlayer.releasePlayer();
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mPlayer.unregisterCallback(callback);
    }

    @Override
    public int getMax() {
        return mPlayer.getMax();
    }
}
