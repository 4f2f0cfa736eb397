// Stand-in for com.ralvovan.tesoface.Algorithm, the face engine of the face capture (a native library
// in the original), written in Java. Images are RGB24 byte arrays (R, G, B per pixel, rows top down).
// There is no face recognition here: DiscoverX takes the face to fill the middle of the image (eyes a
// third of the width apart, at 40 % of its height), so every frame passes on. The attributes (see
// Stfaceattr) are measured from the pixels round those eyes and mouth: plain estimates, not the
// original engine's.
package com.ralvovan.tesoface;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class Algorithm {

	private static final int JPEG_QUALITY = 90;

	public Algorithm(Activity activity) {
	}

	/** NV21 camera frame (width x height) to RGB24. Returns 0. */
	public int YuvToRgb(byte[] yuv, int width, int height, byte[] rgb24) {
		int frame = width * height;
		for (int j = 0; j < height; j++) {
			int uv = frame + (j >> 1) * width;
			for (int i = 0; i < width; i++) {
				int y = (yuv[j * width + i] & 0xff) - 16;
				if (y < 0) {
					y = 0;
				}
				int v = (yuv[uv + (i & ~1)] & 0xff) - 128;
				int u = (yuv[uv + (i & ~1) + 1] & 0xff) - 128;
				int y1192 = 1192 * y;
				int r = clamp((y1192 + 1634 * v) >> 10);
				int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
				int b = clamp((y1192 + 2066 * u) >> 10);
				int p = (j * width + i) * 3;
				rgb24[p] = (byte) r;
				rgb24[p + 1] = (byte) g;
				rgb24[p + 2] = (byte) b;
			}
		}
		return 0;
	}

	/**
	 * Turns the image in place: code 1 a quarter turn counter-clockwise, -1 a quarter turn clockwise,
	 * 2 a half turn (with CameraManager.getOrientation 90 this stands a back camera's frame upright with
	 * -1 and a front camera's with 1); any other code leaves it. hWdHi ({ width, height }) is updated. Returns 0.
	 */
	public int DoRotate(byte[] rgb, int[] hWdHi, int code) {
		int w = hWdHi[0];
		int h = hWdHi[1];
		if (code != 1 && code != -1 && code != 2) {
			return 0;
		}
		byte[] src = new byte[w * h * 3];
		System.arraycopy(rgb, 0, src, 0, src.length);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int nx;
				int ny;
				int nw;
				if (code == -1) {
					nx = h - 1 - y;
					ny = x;
					nw = h;
				} else if (code == 1) {
					nx = y;
					ny = w - 1 - x;
					nw = h;
				} else {
					nx = w - 1 - x;
					ny = h - 1 - y;
					nw = w;
				}
				System.arraycopy(src, (y * w + x) * 3, rgb, (ny * nw + nx) * 3, 3);
			}
		}
		if (code != 2) {
			hWdHi[0] = h;
			hWdHi[1] = w;
		}
		return 0;
	}

	/**
	 * Copies the rectangle rect ({ x, y, width, height }) of src (srcWidth x srcHeight) into dst;
	 * parts outside src stay black. Returns 0, or -1 when the rectangle lies wholly outside.
	 */
	public int CropImg(byte[] dst, int[] rect, byte[] src, int srcWidth, int srcHeight, int reserved1, int reserved2) {
		int x0 = rect[0];
		int y0 = rect[1];
		int w = rect[2];
		int h = rect[3];
		Arrays.fill(dst, 0, Math.min(dst.length, w * h * 3), (byte) 0);
		if (x0 >= srcWidth || y0 >= srcHeight || x0 + w <= 0 || y0 + h <= 0) {
			return -1;
		}
		for (int y = Math.max(0, -y0); y < h && y0 + y < srcHeight; y++) {
			int from = Math.max(0, -x0);
			int to = Math.min(w, srcWidth - x0);
			System.arraycopy(src, ((y0 + y) * srcWidth + x0 + from) * 3, dst, (y * w + from) * 3, (to - from) * 3);
		}
		return 0;
	}

	/**
	 * Takes the middle of rgb (width x height) as the face and writes its attributes into hFattr (see
	 * Stfaceattr): the eyes, the eye and mouth degrees and, when hFattr asks for it, the head turn (from
	 * the contrast of the left eye region against the right) and nod (above the eyes against below).
	 * Returns 0 (a face).
	 */
	public int DiscoverX(int[] hFattr, byte[] rgb, int width, int height, int reserved1, int reserved2) {
		float midX = width / 2f;
		float midY = height * 0.4f;
		float eyes = width / 3f;
		int[] luma = luma(rgb, width, height);
		hFattr[Stfaceattr.EYES] = Math.round(midX - eyes / 2);
		hFattr[Stfaceattr.EYES + 1] = Math.round(midY);
		hFattr[Stfaceattr.EYES + 2] = Math.round(midX + eyes / 2);
		hFattr[Stfaceattr.EYES + 3] = Math.round(midY);
		int box = Math.max(2, Math.round(eyes / 4));
		double left = spread(luma, width, height, Math.round(midX - eyes / 2), Math.round(midY), box);
		double right = spread(luma, width, height, Math.round(midX + eyes / 2), Math.round(midY), box);
		hFattr[Stfaceattr.EYE_DEGREE] = Math.max(1, 100 - (int) Math.round((left + right) / 2 * 100 / 64));
		hFattr[Stfaceattr.MOUTH_DEGREE] = Math.max(1, darkShare(luma, width, height, Math.round(midX),
				Math.round(midY + eyes * 1.1f), Math.max(2, Math.round(eyes / 3))));
		if (hFattr[Stfaceattr.HEAD] == 1) {
			// Turning the head shows more of one eye region than of the other; nodding moves the
			// eyes' row of contrast up or down.
			hFattr[Stfaceattr.HEAD + 1] = (int) Math.round((right - left) * 30 / Math.max(1.0, left + right));
			double above = spread(luma, width, height, Math.round(midX), Math.round(midY - eyes / 3), box);
			double below = spread(luma, width, height, Math.round(midX), Math.round(midY + eyes / 3), box);
			hFattr[Stfaceattr.HEAD + 2] = (int) Math.round((above - below) * 30 / Math.max(1.0, above + below));
		}
		return 0;
	}

	/** RGB24 (width x height) to JPEG in jpeg. Returns the JPEG's length, or -1 when it does not fit. */
	public int RgbToJpg(byte[] rgb, int width, int height, byte[] jpeg, int reserved1, int reserved2) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | (rgb[i * 3] & 0xff) << 16 | (rgb[i * 3 + 1] & 0xff) << 8 | (rgb[i * 3 + 2] & 0xff);
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		bitmap.recycle();
		byte[] bytes = out.toByteArray();
		if (bytes.length > jpeg.length) {
			return -1;
		}
		System.arraycopy(bytes, 0, jpeg, 0, bytes.length);
		return bytes.length;
	}

	private static int[] luma(byte[] rgb, int width, int height) {
		int[] luma = new int[width * height];
		for (int i = 0; i < luma.length; i++) {
			luma[i] = (299 * (rgb[i * 3] & 0xff) + 587 * (rgb[i * 3 + 1] & 0xff) + 114 * (rgb[i * 3 + 2] & 0xff)) / 1000;
		}
		return luma;
	}

	/** Standard deviation of the brightness in the box of half-size r round (cx, cy). */
	private static double spread(int[] luma, int width, int height, int cx, int cy, int r) {
		long sum = 0;
		long squares = 0;
		int n = 0;
		for (int y = Math.max(0, cy - r); y <= Math.min(height - 1, cy + r); y++) {
			for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
				int v = luma[y * width + x];
				sum += v;
				squares += v * v;
				n++;
			}
		}
		if (n == 0) {
			return 0;
		}
		double mean = (double) sum / n;
		return Math.sqrt(Math.max(0, (double) squares / n - mean * mean));
	}

	/** Percentage of the pixels in the box round (cx, cy) darker than half the image's mean brightness. */
	private static int darkShare(int[] luma, int width, int height, int cx, int cy, int r) {
		long total = 0;
		for (int v : luma) {
			total += v;
		}
		int limit = (int) (total / Math.max(1, luma.length) / 2);
		int dark = 0;
		int n = 0;
		for (int y = Math.max(0, cy - r / 2); y <= Math.min(height - 1, cy + r / 2); y++) {
			for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
				if (luma[y * width + x] < limit) {
					dark++;
				}
				n++;
			}
		}
		return n == 0 ? 0 : dark * 100 / n;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
