/*
 * Pairs a face token such as "[微笑]" with its image resource id.
 */
package com.lorvirel.app.third.onlineservice.java;

//表情内容辅助类
public class FaceUtil {
    public String faceDesc;//表情描述
    public int faceId;//表情图片Id

    public FaceUtil(String k, int v) {
        faceDesc = k;
        faceId = v;
    }
}
