/*
 * Holds one image URL string, null until setCoverImageUrl is called; there is no other state or
 * logic.
 */
package com.lorvirel.app.main.mien.entiry;

/**
 * 堆叠卡片（TopPileAdapter）的一项：封面图地址。
 */
public class ItemEntity {

	private String coverImageUrl;

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

}
