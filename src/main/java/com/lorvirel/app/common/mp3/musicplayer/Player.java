/*
 * Drives one Android MediaPlayer over a PlayList and reports state to registered callbacks. The
 * play overloads set the list or current index, then play() either resumes a paused player or
 * resets it, loads the current song's path and prepares it asynchronously. onPrepared starts the
 * sound and notifies listeners. onCompletion picks the next song according to the play mode and
 * calls play() again. No method should be called after releasePlayer, because mPlayer and
 * mPlayList are then null.
 */
package com.lorvirel.app.common.mp3.musicplayer;

import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorvirel.app.common.utils.LorviRelLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Player implements IPlayback, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "Player";

    /**
     * Overwritten by every getInstance call and cleared by releasePlayer.
     */
    private static volatile Player sInstance;

    /**
     * registerCallback keeps at most one entry per concrete callback class.
     */
    private List<Callback> mCallbacks = new ArrayList<>(2);//播放的监听

    private MediaPlayer mPlayer = new MediaPlayer();

    private PlayList mPlayList = new PlayList();

    /**
     * True only after pause() stopped a playing player; play() then resumes at the same position
     * instead of reloading the song.
     */
    private boolean isPaused;
    private String tag;

    /**
     * Each call builds a new Player with its own MediaPlayer, so two callers do not share state.
     */
    public static Player getInstance() {
        sInstance = new Player();
        return sInstance;
    }


    private Player() {

        // The prepared listener is attached in play() rather than here.
        mPlayer.setOnCompletionListener(this);
    }

    @Override
    public void setPlayList(PlayList list) {
        // A null list is replaced with an empty one, so later calls on mPlayList do not meet null.
        mPlayList = list == null ? new PlayList() : list;
    }

    @Override
    public boolean play() {
        try {
            // The resume path keeps the current position and skips loading.
            if (isPaused) {
                mPlayer.start();
                isPaused = false;

                notifyPlayStatusChanged(true);

            } else {
                // If prepare() returns false, nothing is loaded and false is returned without
                // notifying listeners.
                if (mPlayList.prepare()) {
                    Song song = mPlayList.getCurrentSong();
                    // reset() returns the MediaPlayer to its idle state, which setDataSource needs
                    // whatever state it was left in.
                    mPlayer.reset();
                    mPlayer.setDataSource(song.getPath());

                    // prepareAsync returns at once, so true here means loading has begun; playback
                    // starts in onPrepared.
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(this);

                } else {
                    return false;
                }
            }


            return true;
        } catch (IOException e) {

            Log.e(TAG, "play: ", e);
        }

        // Reached only when setDataSource throws IOException; listeners are told nothing is
        // playing.
        notifyPlayStatusChanged(false);
        return false;
    }

    @Override
    public boolean play(PlayList list) {
        if (list == null) {
            return false;
        }
        // Clearing the pause flag makes play() load the new list instead of resuming the old
        // track.
        isPaused = false;
        setPlayList(list);
        return play();
    }

    @Override
    public boolean play(PlayList list, int playIndex) {
        if (list == null || playIndex < 0) {
            return false;
        }
        //如果索引值超出了个数，停止播放
        if (playIndex >= list.getNumOfSongs()) {
            return false;
        }
        isPaused = false;
        // The index is set before the list becomes current, so play() loads the chosen song.
        list.setPlayingIndex(playIndex);
        setPlayList(list);
        return play();
    }

    @Override
    public boolean play(Song song) {
        if (song == null) {
            return false;
        }
        isPaused = false;
        // The current list is emptied and this song becomes its only entry.
        mPlayList.getSongs().clear();
        mPlayList.getSongs().add(song);
        return play();
    }

    //播放上一首
    @Override
    public boolean playLast() {
        isPaused = false;
        if (mPlayList.hasLast()) {
            // last() moves the list to the previous song, and play() then loads it. true is
            // returned even if play() fails.
            Song song = mPlayList.last();
            play();
            notifyPlayLast(song);
            return true;
        }

        return false;
    }

    @Override
    public boolean playNext() {
        isPaused = false;
        if (mPlayList.hasNext(false)) {
            // The list advances first, so play() loads the new current song and listeners receive
            // it.
            Song song = mPlayList.next();
            play();
            notifyPlayNext(song);
            return true;
        }

        return false;
    }

    @Override
    public boolean pause() {
        // When nothing is playing, false is returned and isPaused is left unchanged.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    @Override
    public int getProgress() {
        return mPlayer.getCurrentPosition();
    }

    @Nullable
    @Override
    public Song getPlayingSong() {
        // The song's stored duration is refreshed from the player on every call.
        if (mPlayList.getCurrentSong() != null) {
            mPlayList.getCurrentSong().setDuration(mPlayer.getDuration());
        }
        return mPlayList.getCurrentSong();
    }

    /**
     * @param msec 毫秒
     */
    @Override
    public boolean seekTo(int msec) {
        if (!mPlayList.getSongs().isEmpty()) {
            //先将一首歌曲取出来，如果已经超出了时间，直接进入下一首。否则，进度跳转到相应地方
            Song currentSong = mPlayList.getCurrentSong();
            if (currentSong != null) {
                // The check uses the song's stored duration. For example, with a duration of
                // 180000, seekTo(180000) is handled as a finished track and moves on, while
                // seekTo(179999) seeks normally.
                if (currentSong.getDuration() <= msec) {
                    //直接进入下一首歌曲缓冲
                    onCompletion(mPlayer);
                    return true;
                } else {
                    //正常播放进度
                    mPlayer.seekTo(msec);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        mPlayList.setPlayMode(playMode);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //顺序播放到最后一首时
        Song song = null;
        // In LIST mode on the last index (for example index 4 of 5 songs) nothing restarts. SINGLE
        // replays the current song, and other modes advance if hasNext(true) allows. Listeners are
        // notified either way, with null when no song was started.
        if (!(mPlayList.getPlayMode() == PlayMode.LIST && mPlayList.getPlayingIndex() == mPlayList.getNumOfSongs() - 1)) {
            if (mPlayList.getPlayMode() == PlayMode.SINGLE) {
                //单曲循环
                song = mPlayList.getCurrentSong();
                play();
            } else if (mPlayList.hasNext(true)) {
                song = mPlayList.next();
                play();
            }
        }
        notifyComplete(song);
    }

    @Override
    public void releasePlayer() {
        // The MediaPlayer is reset before release, and then both fields are nulled.
        mPlayList = null;
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer = null;
        sInstance = null;
    }


    @Override//添加播放状态的监听
    public void registerCallback(Callback callback) {
        // An entry of the same class is replaced by the new callback, which moves to the end of
        // the list; two instances of one class cannot both listen.
        for (int i = 0; i < mCallbacks.size(); i++) {
            Callback back = mCallbacks.get(i);
            if (back.getClass().getName().equals(callback.getClass().getName())) {
                mCallbacks.remove(back);
                mCallbacks.add(callback);
                LorviRelLog.e("mCallbacks", "重复，去除后新增" + mCallbacks.get(i).getClass().getName());
                return;
            }
        }
        LorviRelLog.e("mCallbacks", "新增" + callback.getClass().getName());
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        // Looks for a registered entry of the same class and, if one is found, removes the passed
        // callback object from the list.
        String name = callback.getClass().getName();
        for (int i = 0; i < mCallbacks.size(); i++) {
            Callback call = mCallbacks.get(i);
            if (call.getClass().getName().equals(name)) {
                mCallbacks.remove(callback);
                LorviRelLog.e("unregisterCallback", callback + "");
                return;
            }
        }

    }

    @Override
    public void removeCallbacks() {
        mCallbacks.clear();
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        LorviRelLog.e("callback", mCallbacks.size() + "----");
        for (Callback callback : mCallbacks) {
            callback.onPlayStatusChanged(isPlaying);

        }
    }

    private void notifyPlayLast(Song song) {
        for (Callback callback : mCallbacks) {
            callback.onSwitchLast(song);
        }
    }

    private void notifyPlayNext(Song song) {
        for (Callback callback : mCallbacks) {
            callback.onSwitchNext(song);
        }
    }

    private void notifyComplete(Song song) {
        for (Callback callback : mCallbacks) {
            callback.onComplete(song);
        }
    }

    //获取音频总时长
    @Override
    public int getMax() {
        // The duration is in milliseconds.
        return mPlayer.getDuration();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Called once asynchronous preparation finishes; only then does sound start and listeners
        // hear true.
        mp.start();
        notifyPlayStatusChanged(true);
        Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd" + mPlayer.getDuration());
    }

    @Override
    public boolean isPause() {
        return isPaused;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

}
