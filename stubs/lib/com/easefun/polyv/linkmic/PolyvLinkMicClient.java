// Stand-in for com.easefun.polyv.linkmic.PolyvLinkMicClient of the Polyv live SDK (co-hosting by
// microphone). There is no live service here; the client only keeps the app id and secret.
package com.easefun.polyv.linkmic;

public class PolyvLinkMicClient {

	private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();

	private String appId;
	private String appSecret;

	public static PolyvLinkMicClient getInstance() {
		return INSTANCE;
	}

	public void setAppIdSecret(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}
}
