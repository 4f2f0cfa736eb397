// Stand-in for com.easefun.polyv.businesssdk.model.video.PolyvPlaybackVideoParams of the Polyv SDK: what
// recorded video to play (video, its channel, the account, the viewer).
package com.easefun.polyv.businesssdk.model.video;

public class PolyvPlaybackVideoParams {

	private final String vodId;
	private final String channelId;
	private final String userId;
	private final String viewerId;

	public PolyvPlaybackVideoParams(String vodId, String channelId, String userId, String viewerId) {
		this.vodId = vodId;
		this.channelId = channelId;
		this.userId = userId;
		this.viewerId = viewerId;
	}
}
