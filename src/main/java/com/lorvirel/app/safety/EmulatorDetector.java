package com.lorvirel.app.safety;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 检测设备是否为模拟器
 *
 * detectSimple looks at the build properties that the common emulators (the SDK emulator,
 * Genymotion, VirtualBox based ones) set, and at the files their virtual hardware leaves in
 * /dev and /system. The check runs on a worker thread and the listener is called on that thread.
 */
public class EmulatorDetector {

	/** files of the emulated qemu hardware */
	private static final String[] QEMU_FILES = {
			"/dev/socket/qemud",
			"/dev/qemu_pipe",
			"/system/lib/libc_malloc_debug_qemu.so",
			"/sys/qemu_trace",
			"/system/bin/qemu-props",
			"/dev/socket/genyd",
			"/dev/socket/baseband_genyd"
	};

	private final Context mContext;

	private EmulatorDetector(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static EmulatorDetector with(Context context) {
		return new EmulatorDetector(context);
	}

	/**
	 * 简单检测（构建属性与模拟器文件），结果在工作线程回调
	 */
	public void detectSimple(final OnEmulatorDetectorListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isEmulator = checkBuildProperties() || checkQemuFiles();
				if (listener != null) {
					listener.onResult(isEmulator);
				}
			}
		}, "EmulatorDetector").start();
	}

	private boolean checkBuildProperties() {
		String fingerprint = lower(Build.FINGERPRINT);
		String model = lower(Build.MODEL);
		String manufacturer = lower(Build.MANUFACTURER);
		String brand = lower(Build.BRAND);
		String device = lower(Build.DEVICE);
		String product = lower(Build.PRODUCT);
		String hardware = lower(Build.HARDWARE);
		return fingerprint.startsWith("generic")
				|| fingerprint.contains("vbox")
				|| model.contains("google_sdk")
				|| model.contains("emulator")
				|| model.contains("android sdk built for")
				|| manufacturer.contains("genymotion")
				|| brand.startsWith("generic") && device.startsWith("generic")
				|| product.equals("google_sdk")
				|| product.equals("sdk")
				|| product.startsWith("sdk_")
				|| product.contains("vbox86p")
				|| product.contains("emulator")
				|| product.contains("simulator")
				|| hardware.equals("goldfish")
				|| hardware.equals("ranchu")
				|| hardware.equals("vbox86");
	}

	private boolean checkQemuFiles() {
		for (String path : QEMU_FILES) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase();
	}

	public interface OnEmulatorDetectorListener {
		/**
		 * isEmulator 为 true 表示模拟器
		 */
		void onResult(boolean isEmulator);
	}
}
