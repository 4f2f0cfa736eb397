/*
 * Lists the four playback orders and cycles through them, so a single mode button can step from
 * one to the next.
 */
package com.lorvirel.app.common.mp3.musicplayer;

public enum PlayMode {
    /**
     * 单曲循环
     */
    SINGLE,
    /**
     * 整列循环
     */
    LOOP,
    /**
     * 顺序播放
     */
    LIST,
    /**
     * 随机播放
     */
    SHUFFLE;

    /**
     * Returns the default mode of playback
     */
    public static PlayMode getDefault() {

        //我们默认将播放模式设为列表循环
        return LOOP;
    }

    /**
     * The order is LOOP, LIST, SHUFFLE, SINGLE, then back to LOOP; for example SHUFFLE gives
     * SINGLE. A null mode gives getDefault, which is LOOP.
     */
    public static PlayMode switchNextMode(PlayMode mode) {
        if (mode != null) {
            switch (mode) {
                case LOOP:
                    return LIST;
                case LIST:
                    return SHUFFLE;
                case SHUFFLE:
                    return SINGLE;
                case SINGLE:
                    return LOOP;
            }
        }
        return getDefault();
    }
}
