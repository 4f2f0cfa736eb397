/*
 * Device capability probes: whether a package with a given name is installed and whether the
 * camera can be opened and configured.
 */
package com.lorvirel.app.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import java.util.List;

/**
 * 微信、相机可用性检查
 */
public class TencentUtils {

	/**
	 * 是否安装了微信
	 */
	public static boolean isWeixinAvilible(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// Walks the full installed-package list and compares each name exactly.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if ("com.tencent.mm".equals(pinfo.get(i).packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 相机能否打开
	 */
	@SuppressWarnings("deprecation")
	public static boolean isCameraUseable() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			canUse = false;
		}
		if (mCamera != null) {
			// Released after success and after a failure once open succeeded, so the camera is not
			// held by this check.
			mCamera.release();
		}
		return canUse;
	}
}
