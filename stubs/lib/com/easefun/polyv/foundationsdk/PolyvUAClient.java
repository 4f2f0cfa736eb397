// Stand-in for com.easefun.polyv.foundationsdk.PolyvUAClient of the Polyv live SDK: the User-Agent
// the SDK's HTTP clients send.
package com.easefun.polyv.foundationsdk;

public class PolyvUAClient {

	/** pid: the play id (PolyvUtils.getPid()); sdkVersion: the SDK's name and version. */
	public static String generateUserAgent(String pid, String sdkVersion) {
		return "polyv-android/" + sdkVersion + " (pid " + pid + "; Android " + android.os.Build.VERSION.RELEASE + ")";
	}
}
