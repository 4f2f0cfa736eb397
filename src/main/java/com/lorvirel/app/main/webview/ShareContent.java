/*
 * Serializable holder for the text, page link and image links of one share, so it can travel in an
 * Intent or bundle. Fields are public and also wrapped by getters and setters, so both access
 * paths see the same values. The four-argument constructor leaves shareImage false and bigImageUrl
 * null.
 */
package com.lorvirel.app.main.webview;

import java.io.Serializable;

public class ShareContent implements Serializable {
	public String title;
	public String content;
	public String jpgUrl;
	public String url;
	public boolean shareImage;
	public String bigImageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJpgUrl() {
        return jpgUrl;
    }

    public void setJpgUrl(String jpgUrl) {
        this.jpgUrl = jpgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShareImage() {
        return shareImage;
    }

    public void setShareImage(boolean shareImage) {
        this.shareImage = shareImage;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public ShareContent() {

    }

    /**
     * Sets the four common fields; shareImage and bigImageUrl keep their defaults.
     */
    public ShareContent(String title, String content, String jpgUrl, String url) {
		this.title = title;
		this.content = content;
		this.jpgUrl = jpgUrl;
		this.url = url;
	}
}
