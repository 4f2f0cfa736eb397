// Stand-in for com.easefun.polyv.foundationsdk.utils.PolyvUtils of the Polyv live SDK.
package com.easefun.polyv.foundationsdk.utils;

import java.util.UUID;

public class PolyvUtils {

	/** A new play id: the time and a random part. */
	public static String getPid() {
		return System.currentTimeMillis() + "X" + UUID.randomUUID().toString().replace("-", "").substring(0, 7);
	}
}
