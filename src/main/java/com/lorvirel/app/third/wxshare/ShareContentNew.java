/*
 * Same share data as ShareContent, adding share type, WeChat scene, description and text, all as
 * public, mutable fields.
 */
package com.lorvirel.app.third.wxshare;

public class ShareContentNew {
	public String title;
	public String content;
	public String jpgUrl;// 图片网址
	public String url;
	public boolean shareImage;
	public String bigImageUrl;

	public String shareType;
	public String shareScene;//微信分享场景类型
	public String description;
	public String text;

	public ShareContentNew() {

	}

	/**
	 * Sets only the four fields ShareContent's constructor sets; shareImage stays false and the
	 * other strings null.
	 */
	public ShareContentNew(String title, String content, String jpgUrl, String url) {
		this.title = title;
		this.content = content;
		this.jpgUrl = jpgUrl;
		this.url = url;
	}
}
