/*
 * Holds an ordered song list, the index of the song playing and a play mode, and moves that index
 * when the previous or next song is asked for. The index starts at -1, so getCurrentSong gives
 * null until prepare or setPlayingIndex sets a valid position. In SHUFFLE mode, last and next pick
 * a random index other than the current one. In other modes they step by one and wrap at both
 * ends. hasNext only stops an automatic advance in LIST mode at the end of the list. getSongs
 * hands out the live list, so a caller's edits change what is played.
 */
package com.lorvirel.app.common.mp3.musicplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放列表：歌曲、当前播放的位置和播放模式
 */
public class PlayList {

    /**
     * Marks that no song is chosen; prepare and getCurrentSong treat any index outside 0..size-1
     * the same way.
     */
    private static final int NO_POSITION = -1;

    private final List<Song> songs = new ArrayList<>();

    private int playingIndex = NO_POSITION;

    private PlayMode playMode = PlayMode.getDefault();

    private final Random random = new Random();

    public PlayList() {
    }

    /**
     * 播放前的准备：列表为空时返回false；当前位置无效时从第一首开始
     */
    public boolean prepare() {
        if (songs.isEmpty()) {
            return false;
        }
        // Covers both the initial -1 and an index left stale after the list shrank, so play
        // restarts from the first song.
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            playingIndex = 0;
        }
        return true;
    }

    /**
     * 当前位置的歌曲，位置无效时返回null
     */
    public Song getCurrentSong() {
        if (playingIndex >= 0 && playingIndex < songs.size()) {
            return songs.get(playingIndex);
        }
        return null;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public int getNumOfSongs() {
        return songs.size();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    /**
     * No range check here; an out-of-range value makes getCurrentSong return null until prepare
     * resets it to 0.
     */
    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        // A null mode falls back to the default, so playMode is never null.
        this.playMode = playMode == null ? PlayMode.getDefault() : playMode;
    }

    /**
     * 是否有上一首
     */
    public boolean hasLast() {
        // Any non-empty list has a previous song, because last wraps from the first song to the
        // end.
        return !songs.isEmpty();
    }

    /**
     * 切换到上一首并返回它：随机模式随机选，其余模式向前一首，到头后回到最后一首
     */
    public Song last() {
        if (songs.isEmpty()) {
            return null;
        }
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = randomIndex();
        } else {
            int index = playingIndex - 1;
            // Example: with 5 songs at index 0, index becomes -1 and wraps to 4; from the initial
            // -1 it becomes -2 and also wraps to 4.
            playingIndex = index < 0 ? songs.size() - 1 : index;
        }
        return songs.get(playingIndex);
    }

    /**
     * 是否有下一首
     * @param fromComplete 是否为一首播放完成后自动切换；顺序播放模式下播完最后一首即没有下一首
     */
    public boolean hasNext(boolean fromComplete) {
        if (songs.isEmpty()) {
            return false;
        }
        // Only an automatic advance in LIST mode stops at the end: with 3 songs at index 2, 2+1>=3
        // gives false. A user request (fromComplete false) still returns true and wraps.
        if (fromComplete && playMode == PlayMode.LIST && playingIndex + 1 >= songs.size()) {
            return false;
        }
        return true;
    }

    /**
     * 切换到下一首并返回它：随机模式随机选，其余模式向后一首，到尾后回到第一首
     */
    public Song next() {
        if (songs.isEmpty()) {
            return null;
        }
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = randomIndex();
        } else {
            int index = playingIndex + 1;
            // Example: with 3 songs at index 2 the next index is 0; from the initial -1 it is also
            // 0.
            playingIndex = index >= songs.size() ? 0 : index;
        }
        return songs.get(playingIndex);
    }

    /**
     * 随机位置，列表多于一首时不与当前位置相同
     */
    private int randomIndex() {
        // With one song the loop below could never find a different index, so 0 is returned
        // directly.
        if (songs.size() == 1) {
            return 0;
        }
        int index;
        // Draws again until the index differs from playingIndex; when playingIndex is -1 or out of
        // range, the first draw is kept.
        do {
            index = random.nextInt(songs.size());
        } while (index == playingIndex);
        return index;
    }
}
