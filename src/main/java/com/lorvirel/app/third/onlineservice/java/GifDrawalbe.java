/*
 * Turns a GIF raw resource into a frame-by-frame animation: GifHelper decodes the stream, then
 * each frame bitmap is added with its own delay, the first from getImage and the rest from
 * nextBitmap.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/**
 * 动态图片
 *
 * @title GifDrawalbe
 */
public class GifDrawalbe extends AnimationDrawable {

    public GifDrawalbe(Context context, int gifId) {
        GifHelper gif = new GifHelper();
        gif.read(context.getResources().openRawResource(gifId));
        // With no decoded frames the drawable stays empty and no bounds are set.
        if (gif.getFrameCount() <= 0) {
            return;
        }
        BitmapDrawable firstFrame = new BitmapDrawable(null, gif.getImage());
        addFrame(firstFrame, gif.getDelay(0));
        for (int i = 1; i < gif.getFrameCount(); i++) {
            BitmapDrawable next = new BitmapDrawable(null, gif.nextBitmap());
            addFrame(next, gif.getDelay(i));
        }
        // Bounds are half the image size passed through Util.dip2px, e.g. a 200 by 100 image gives
        // dip2px(100) by dip2px(50).
        this.setBounds(0, 0,Util.dip2px(context,gif.getImage().getWidth()/2),Util.dip2px(context,gif.getImage().getHeight()/2));
        firstFrame.setBounds(0, 0, firstFrame.getIntrinsicWidth(), firstFrame
                .getIntrinsicHeight());
        invalidateSelf();
    }
}
