// Stand-in for com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient of the Polyv SDK (recorded
// video). There is no video service here; the client only keeps its settings.
package com.easefun.polyv.businesssdk.vodplayer;

public class PolyvVodSDKClient {

	private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();

	private String config;
	private String aesKey;
	private String iv;
	private String appId;
	private String appSecret;

	public static PolyvVodSDKClient getInstance() {
		return INSTANCE;
	}

	/** The encrypted account settings with the key and iv to read them. */
	public void setConfig(String config, String aesKey, String iv) {
		this.config = config;
		this.aesKey = aesKey;
		this.iv = iv;
	}

	public void initConfig(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}
}
