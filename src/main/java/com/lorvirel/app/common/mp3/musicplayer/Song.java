/*
 * Plain data holder for one audio item, used by PlayList and the playback services. Fields start
 * at 0 and null and change only through the setters, which do no checks.
 */
package com.lorvirel.app.common.mp3.musicplayer;

/**
 * 一首音频：编号、文件路径（本地路径或网络地址）和时长（毫秒）
 */
public class Song {

    private int id;

    private String path;

    private int duration;

    public Song() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
