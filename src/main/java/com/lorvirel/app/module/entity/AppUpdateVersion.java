/*
 * Holds the data for one app upgrade offer as five string fields, with getters, setters and a
 * toString that prints all of them in quotes.
 */
package com.lorvirel.app.module.entity;

import java.io.Serializable;

/**
 * APP升级数据
 */
public class AppUpdateVersion implements Serializable{
    /**
     * Fixed at 3, so data serialized with this class can be read back as long as this value and
     * the fields stay the same.
     */
    private static final long serialVersionUID = 3L;

    private String updateContent;//更新内容
    private String adaptVersion;//适配版本
    private String newestVersion;//最新版本
    private String downloadUrl;//下载地址
    /**
     * Kept as a string, so any arithmetic on the size needs parsing first.
     */
    private String fileSize;//文件大小

    @Override
    public String toString() {
        return "AppUpdateVersion{" +
                "updateContent='" + updateContent + '\'' +
                ", adaptVersion='" + adaptVersion + '\'' +
                ", newestVersion='" + newestVersion + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", fileSize='" + fileSize + '\'' +
                '}';
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getAdaptVersion() {
        return adaptVersion;
    }

    public void setAdaptVersion(String adaptVersion) {
        this.adaptVersion = adaptVersion;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the constant 3; there is no matching setter because the value is final.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
