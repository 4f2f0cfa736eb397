/*
 * Wraps Glide's StandardGifDecoder. read loads the whole stream into memory, decodes it and keeps
 * a copy of the first frame as image, after which nextBitmap steps through the remaining frames.
 * read must be called first, because nextBitmap, getFrameCount and getDelay all rely on the
 * decoder state it sets up.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * GIF 解码：读入整个 GIF 后逐帧取出（基于 Glide 的 GIF 解码器）。
 * getImage() 为第一帧，之后每次 nextBitmap() 取下一帧。
 */
public class GifHelper {

	/**
	 * BitmapPoolAdapter pools nothing, so every frame bitmap is newly allocated.
	 */
	private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
	private Bitmap image;

	/**
	 * 读入并解出第一帧，返回解码状态（GifDecoder.STATUS_OK 为成功）。
	 */
	public int read(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			// Reads the stream in 8 KB chunks until it ends, because the decoder takes a byte
			// array.
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			int status = decoder.read(out.toByteArray());
			// On a failed status or zero frames, image is left unchanged and the status is still
			// returned.
			if (status == GifDecoder.STATUS_OK && decoder.getFrameCount() > 0) {
				decoder.advance();
				image = copy(decoder.getNextFrame());
			}
			return status;
		} catch (IOException e) {
			e.printStackTrace();
			return GifDecoder.STATUS_OPEN_ERROR;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int getFrameCount() {
		return decoder.getFrameCount();
	}

	public Bitmap getImage() {
		return image;
	}

	/**
	 * 第 n 帧的显示时长（毫秒）。
	 */
	public int getDelay(int n) {
		return decoder.getDelay(n);
	}

	/**
	 * 下一帧（到末尾后从头开始）。
	 */
	public Bitmap nextBitmap() {
		decoder.advance();
		return copy(decoder.getNextFrame());
	}

	private static Bitmap copy(Bitmap frame) {
		// Returns a new immutable ARGB_8888 bitmap that does not depend on the decoder's own frame
		// bitmap.
		return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
	}

}
