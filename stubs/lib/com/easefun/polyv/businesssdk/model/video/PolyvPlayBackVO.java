// Stand-in for com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO of the Polyv SDK: the kind of a
// recorded video (liveType 0: the recording of an ordinary live class).
package com.easefun.polyv.businesssdk.model.video;

public class PolyvPlayBackVO {

	private final int liveType;

	public PolyvPlayBackVO(int liveType) {
		this.liveType = liveType;
	}

	public int getLiveType() {
		return liveType;
	}
}
