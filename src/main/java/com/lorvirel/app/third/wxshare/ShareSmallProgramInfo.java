/*
 * Carries one mini-program share as a mutable bean. The six-argument constructor fills every text
 * field, while the thumbnail bytes can only be set through setThumb.
 */
package com.lorvirel.app.third.wxshare;

import java.io.Serializable;

/**
 * 分享到微信小程序的内容：小程序类型、标题、描述、页面路径、封面图地址、小程序原始 id，
 * 以及压缩后的封面缩略图字节。
 */
public class ShareSmallProgramInfo implements Serializable {

	/**
	 * shareType is a free String, and no value is checked here.
	 */
	private String shareType;
	private String title;
	private String desc;
	private String path;
	private String imgUrl;
	private String userName;
	/**
	 * thumb is stored and returned as the same array reference, so changes made to the array after
	 * setThumb show through getThumb.
	 */
	private byte[] thumb;

	/**
	 * The no-argument constructor leaves every field null, including thumb, until the setters run.
	 */
	public ShareSmallProgramInfo() {
	}

	public ShareSmallProgramInfo(String shareType, String title, String desc, String path, String imgUrl, String userName) {
		this.shareType = shareType;
		this.title = title;
		this.desc = desc;
		this.path = path;
		this.imgUrl = imgUrl;
		this.userName = userName;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public byte[] getThumb() {
		return thumb;
	}

	public void setThumb(byte[] thumb) {
		this.thumb = thumb;
	}

}
