package com.lorvirel.digsignserverlib.net;

/**
 * 上传工具的基类(UploadUtil 继承它)
 */
public abstract class RequestUtil {
}
