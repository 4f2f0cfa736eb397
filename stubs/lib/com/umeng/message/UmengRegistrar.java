// Stand-in for com.umeng.message.UmengRegistrar of the Umeng push SDK. There is no push service to
// register the device with, so there is no registration id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	/** Returns "" (the device is not registered). */
	public static String getRegistrationId(Context context) {
		return "";
	}
}
