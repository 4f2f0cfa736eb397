/*
 * Serializable holder for one banner's image address, link and text, exposed through plain getters
 * and setters.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

public class BannerTemplate implements Serializable {
    /**
     * Fixed version id; changing it makes Java serialization reject instances written with the old
     * value by throwing InvalidClassException.
     */
    private static final long serialVersionUID = 65536L;

    private String brannerImg; // 图片地址

    private String brannerUrl; // 图片链接

    private String brannerText; // 内容

    public String getBrannerImg() {
        return brannerImg;
    }

    public void setBrannerImg(String brannerImg) {
        this.brannerImg = brannerImg;
    }

    public String getBrannerUrl() {
        return brannerUrl;
    }

    public void setBrannerUrl(String brannerUrl) {
        this.brannerUrl = brannerUrl;
    }

    public String getBrannerText() {
        return brannerText;
    }

    public void setBrannerText(String brannerText) {
        this.brannerText = brannerText;
    }

}
