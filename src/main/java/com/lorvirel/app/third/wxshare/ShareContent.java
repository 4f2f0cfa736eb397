/*
 * Holds the data for one share as public, mutable fields.
 */
package com.lorvirel.app.third.wxshare;

public class ShareContent {
	public String title;
	public String content;
	public String jpgUrl;// 图片网址
	public String url;
	public boolean shareImage;
	public String bigImageUrl;

	public ShareContent() {

	}

	/**
	 * Leaves shareImage false and bigImageUrl null; assign those fields directly when needed.
	 */
	public ShareContent(String title, String content, String jpgUrl, String url) {
		this.title = title;
		this.content = content;
		this.jpgUrl = jpgUrl;
		this.url = url;
	}
}
