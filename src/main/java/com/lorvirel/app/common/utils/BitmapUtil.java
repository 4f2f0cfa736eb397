/*
 * Bitmap helpers built on BitmapFactory and Bitmap.compress: decoding from bytes or Base64, JPEG
 * re-encoding to Base64, quality and size reduction, side-by-side merging, and downloading and
 * saving images. Downloads go through HttpURLUtils.getHttpURLConnection and block the caller.
 * returnBitMap2 is the one instance method, and it runs the download on a new thread. Every save
 * goes through saveBitmapFile, which creates the parent folder and writes a quality-100 JPEG. File
 * names are made distinct with the current time in milliseconds.
 */
package com.lorvirel.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;

import com.lorvirel.app.common.save.file.FileManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 图片工具: 压缩、Base64 转换、下载、保存
 */
public class BitmapUtil {

	/**
	 * 下载完成回调
	 */
	public interface DownLoadListenr {
		void loadFinish(Bitmap bitmap);
	}

	/**
	 * Null or empty input returns null; otherwise decodeByteArray itself returns null for bytes
	 * that are not an image.
	 */
	public static Bitmap Bytes2Bimap(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	public static Bitmap base64ToBitmap(String base64Data) {
		// No null or format check here: malformed Base64 makes Base64.decode throw
		// IllegalArgumentException, which reaches the caller.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 去掉 data:image/...;base64, 前缀后转换
	 */
	public static Bitmap base64ToBitmapReplace(String base64Data) {
		if (base64Data == null) {
			return null;
		}
		// Example: "data:image/png;base64,XYZ" becomes "XYZ"; a string that does not start with
		// "data:" is passed on whole, even if it contains "base64,".
		int index = base64Data.indexOf("base64,");
		if (base64Data.startsWith("data:") && index >= 0) {
			base64Data = base64Data.substring(index + "base64,".length());
		}
		return base64ToBitmap(base64Data);
	}

	/**
	 * JPEG(质量 100) 的 Base64, 不换行
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoded as JPEG, so any transparency in the bitmap is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 投保页面用: 与 bitmapToBase64 相同
	 */
	public static String bitmapToBase64ForTouBao(Bitmap bitmap) {
		return bitmapToBase64(bitmap);
	}

	/**
	 * 质量压缩到不大于 100KB
	 */
	public static Bitmap compressImage(Bitmap image) {
		return compressToSize(image, 100);
	}

	/**
	 * 质量压缩到不大于 500KB
	 */
	public static Bitmap compressImage500(Bitmap image) {
		return compressToSize(image, 500);
	}

	/**
	 * 质量压缩到不大于 20KB
	 */
	public static Bitmap compressImageto20(Bitmap image) {
		return compressToSize(image, 20);
	}

	private static Bitmap compressToSize(Bitmap image, int maxKb) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality drops by 10 from 100 until the size in whole KB (integer division) is at most
		// maxKb, with 10 as the lowest quality tried. For maxKb 100, an output of 103,423 bytes
		// gives 100 and is accepted, while 103,424 bytes gives 101 and triggers another step.
		while (baos.toByteArray().length / 1024 > maxKb && options > 10) {
			// reset clears the stream, so each check measures only the latest encoding.
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// A new bitmap is decoded from the JPEG bytes, so the loss of quality shows in its pixels
		// while its width and height stay the same as the input's.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 按 480x800 缩小尺寸后再质量压缩
	 */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// This first pass only fills in outWidth and outHeight, without allocating any pixels.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = calculateInSampleSize(newOpts.outWidth, newOpts.outHeight, 480, 800);
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
		// The sampled bitmap still goes through the 100 KB quality loop; if decoding gave null,
		// compressToSize returns null.
		return compressImage(bitmap);
	}

	/**
	 * 按目标宽高采样读取图片文件
	 */
	public static Bitmap file2BitmapForComPress(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		// decodeFile returns null if the path cannot be decoded as an image.
		return BitmapFactory.decodeFile(path, options);
	}

	private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// A target of 0 or less would keep the loop condition true for any image size, so sampling
		// is skipped.
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// The sample size doubles while halving once more still meets both requested sides.
		// Example: 2000x3000 against 480x800 gives 2, since 1000≥480 and 1500≥800, but at 4,
		// 750<800.
		while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * 按图片资源的宽高比, 求给定宽度下的高度
	 */
	public static int getImageViewHeightWithResource(Context context, int width, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		// An undecodable resource leaves outWidth at 0 or less, so the given width is returned as
		// the height.
		if (options.outWidth <= 0) {
			return width;
		}
		// Multiplies before dividing to keep precision: width 1080 with a 600x300 resource gives
		// 1080*300/600 = 540.
		return width * options.outHeight / options.outWidth;
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 左右拼接两张图片; isBaseMax 为 true 时按较高的一张对齐高度, 否则按较矮的一张
	 */
	public static Bitmap mergeBitmap_LR(Bitmap leftBitmap, Bitmap rightBitmap, boolean isBaseMax) {
		if (leftBitmap == null || leftBitmap.isRecycled() || rightBitmap == null || rightBitmap.isRecycled()) {
			return null;
		}
		int height = isBaseMax ? Math.max(leftBitmap.getHeight(), rightBitmap.getHeight())
				: Math.min(leftBitmap.getHeight(), rightBitmap.getHeight());
		// Each image is scaled to the chosen height with its aspect ratio kept. Example: left
		// 100x200 and right 300x100 with isBaseMax true give height 200; the right image becomes
		// 600x200, and the canvas is 700x200.
		Bitmap tempLeft = scaleToHeight(leftBitmap, height);
		Bitmap tempRight = scaleToHeight(rightBitmap, height);
		int width = tempLeft.getWidth() + tempRight.getWidth();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect leftRect = new Rect(0, 0, tempLeft.getWidth(), height);
		Rect rightRect = new Rect(0, 0, tempRight.getWidth(), height);
		// The right image's target starts where the left image ends; source and target rectangles
		// are the same size, so neither image is stretched while drawing.
		Rect rightRectT = new Rect(tempLeft.getWidth(), 0, width, height);
		canvas.drawBitmap(tempLeft, leftRect, leftRect, null);
		canvas.drawBitmap(tempRight, rightRect, rightRectT, null);
		return bitmap;
	}

	private static Bitmap scaleToHeight(Bitmap bitmap, int height) {
		// When the height already matches, the same object is returned, not a copy.
		if (bitmap.getHeight() == height) {
			return bitmap;
		}
		// Multiplying in float first keeps the ratio exact before truncation; Math.max keeps the
		// width at least 1, because a zero width cannot be used to create a bitmap.
		int width = (int) ((float) bitmap.getWidth() * height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), height, true);
	}

	/**
	 * 下载网络图片, 失败返回 null (须在子线程调用)
	 */
	public static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = HttpURLUtils.getHttpURLConnection(url);
			try {
				InputStream is = conn.getInputStream();
				try {
					// decodeStream returns null for a body that is not an image; exceptions from
					// connecting or reading are logged, and null is returned.
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					// The nested finally blocks close the stream and then disconnect, even when
					// decoding throws.
					is.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			LorviRelLog.logError("returnBitMap " + e);
		}
		return bitmap;
	}

	/**
	 * 子线程下载网络图片并存入 dir, 完成后回调(在子线程)
	 */
	public void returnBitMap2(final String url, final String dir, final DownLoadListenr listenr) {
		// The listener runs on this worker thread, so a listener that touches views must switch to
		// the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = returnBitMap(url);
				if (bitmap != null && dir != null) {
					// The result of saving is not checked; the listener gets the bitmap even if
					// writing the file failed.
					saveBitmapFile(bitmap, new File(dir, "download_" + System.currentTimeMillis() + ".jpg"));
				}
				if (listenr != null) {
					listenr.loadFinish(bitmap);
				}
			}
		}).start();
	}

	/**
	 * 保存图片, 返回文件路径; 失败返回 null
	 */
	public static String saveImageToGalleryPath(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(FileManager.getChangeImgPath(), "img_" + System.currentTimeMillis() + ".jpg");
		return saveBitmapFile(bitmap, file) ? file.getPath() : null;
	}

	/**
	 * 下载分享图片到应用下载目录, 返回文件路径
	 */
	public static String saveShareImage(Context context, String url) {
		Bitmap bitmap = returnBitMap(url);
		if (bitmap == null) {
			return null;
		}
		File file = new File(FileManager.getDownloadPath(), "share_" + System.currentTimeMillis() + ".jpg");
		return saveBitmapFile(bitmap, file) ? file.getPath() : null;
	}

	/**
	 * 下载分享图片到 FileUtils.SDPATH, 返回文件路径
	 */
	public static String saveShareImageToToGalleryPath(String url) {
		Bitmap bitmap = returnBitMap(url);
		if (bitmap == null) {
			return null;
		}
		File file = new File(FileUtils.SDPATH, "share_" + System.currentTimeMillis() + ".jpg");
		return saveBitmapFile(bitmap, file) ? file.getPath() : null;
	}

	static boolean saveBitmapFile(Bitmap bitmap, File file) {
		try {
			File dir = file.getParentFile();
			// Missing parent folders are created so that FileOutputStream can open the file.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			// Any failure while creating, writing or closing the file is logged and reported as
			// false.
			return true;
		} catch (Exception e) {
			LorviRelLog.logError("saveBitmapFile " + e);
			return false;
		}
	}
}
