// Stand-in for com.easefun.polyv.foundationsdk.config.PolyvPlayOption of the Polyv SDK: the play modes.
package com.easefun.polyv.foundationsdk.config;

public class PolyvPlayOption {

	/** A live stream. */
	public static final int PLAYMODE_LIVE = 1;
	/** A recorded video. */
	public static final int PLAYMODE_VOD = 2;
}
