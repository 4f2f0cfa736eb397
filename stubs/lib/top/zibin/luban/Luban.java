// Stand-in for Luban (top.zibin.luban.Luban), written from this project's caller: compresses an image
// file off the main thread with the platform's Bitmap.compress. The picture is decoded at a reduced
// size (its longer side at most 1280 px), turned upright from its EXIF orientation and written as a
// JPEG at quality 60 into the target folder. A file no bigger than ignoreBy KB is passed back as is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 60;

	private Luban() {
	}

	public static Builder with(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;
		private String path;
		private int ignoreBy = 100;
		private String targetDir;
		private OnCompressListener listener;

		Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each call replaces the path, so one launch compresses one file; in Luban, load adds to a
		 * list and every file loaded is compressed.
		 */
		public Builder load(String path) {
			this.path = path;
			return this;
		}

		/** Files up to this many KB are not compressed. */
		public Builder ignoreBy(int size) {
			this.ignoreBy = size;
			return this;
		}

		public Builder setTargetDir(String targetDir) {
			this.targetDir = targetDir;
			return this;
		}

		public Builder setCompressListener(OnCompressListener listener) {
			this.listener = listener;
			return this;
		}

		/** Starts the compression; the listener hears of it on the main thread. */
		public void launch() {
			final Handler main = new Handler(Looper.getMainLooper());
			if (listener != null) {
				listener.onStart();
			}
			// Each launch gets a new thread, so launches run side by side; Luban runs them one
			// after another on AsyncTask's serial executor.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						final File result = compress();
						main.post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.onSuccess(result);
								}
							}
						});
					} catch (final Throwable e) {
						main.post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.onError(e);
								}
							}
						});
					}
				}
			}, "Luban").start();
		}

		private File compress() throws IOException {
			if (path == null) {
				throw new IOException("No image to compress");
			}
			File source = new File(path);
			if (!source.isFile()) {
				throw new IOException("Image not found: " + path);
			}
			if (source.length() <= ignoreBy * 1024L) {
				return source;
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				throw new IOException("Not an image: " + path);
			}
			int sample = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				throw new IOException("Cannot decode: " + path);
			}
			int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
			Matrix matrix = new Matrix();
			// This scales the image down to a longer side of exactly 1280 px; Luban only
			// subsamples by its own size rule, so a 1600 px side stays 1600 px there.
			if (longer > MAX_SIDE) {
				float scale = MAX_SIDE / (float) longer;
				matrix.postScale(scale, scale);
			}
			int degrees = rotation(path);
			if (degrees != 0) {
				matrix.postRotate(degrees);
			}
			if (!matrix.isIdentity()) {
				Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (turned != bitmap) {
					bitmap.recycle();
					bitmap = turned;
				}
			}
			File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("Cannot create " + dir);
			}
			File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
			OutputStream stream = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
			} finally {
				stream.close();
				bitmap.recycle();
			}
			return out;
		}

		private static int rotation(String path) {
			try {
				int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						return 90;
					case ExifInterface.ORIENTATION_ROTATE_180:
						return 180;
					case ExifInterface.ORIENTATION_ROTATE_270:
						return 270;
					default:
						return 0;
				}
			} catch (IOException e) {
				return 0;
			}
		}
	}
}
