// Stand-in for com.easefun.polyv.businesssdk.model.video.PolyvCloudClassVideoParams of the Polyv live
// SDK: what to play live (channel, the account it belongs to, the viewer).
package com.easefun.polyv.businesssdk.model.video;

public class PolyvCloudClassVideoParams {

	private final String channelId;
	private final String userId;
	private final String viewerId;

	public PolyvCloudClassVideoParams(String channelId, String userId, String viewerId) {
		this.channelId = channelId;
		this.userId = userId;
		this.viewerId = viewerId;
	}
}
