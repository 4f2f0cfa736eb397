package com.lorvirel.app.third.onlineservice.java;

/**
 * A plain holder with public fields. Nothing here sets or checks them, so callers keep them
 * consistent.
 */
public class FileInfo {
    public String localFilePath; //文件地址
    public String smallPicUrl; //小图片地址
    public String bigPicUrl; //大图片地址
    public String fileId; //图片id
    public String smallFileId; //缩略图id
    public boolean isUpload; //是否为已经上传
    public String base64Img; //本地文件转换后的Base64内容
    public String picId; //图片id
    public String picUrl; //图片地址
    public String picContent;
    public String picNo;//图片编号

    public boolean exists; //是否已存在（文件已经上传）

    public boolean isEdit; //是否在编辑状态

    public int currentProgress; //当前上传进度
}
