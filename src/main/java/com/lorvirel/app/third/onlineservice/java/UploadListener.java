/*
 * Callbacks that report upload progress, success and failure for a FileInfo.
 */
package com.lorvirel.app.third.onlineservice.java;

/**
 * 上传监听器
 *
 */

public interface UploadListener {

    public void upLoaDing(FileInfo info, int state);//正在上传

    public void upLoadSuccess(FileInfo info);


    public void upLoadFaild(FileInfo info);//上传失败

}
