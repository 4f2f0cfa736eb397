/*
 * Immutable pair of a photo file path and a checked flag, both fixed at construction.
 */
package com.valtato.carema.widget;

/**
 * 一张照片：文件路径和是否选中
 */
public class Photo {

	private String path;
	private boolean checked;

	public Photo(String path, boolean checked) {
		this.path = path;
		this.checked = checked;
	}

	public String getPath() {
		return path;
	}

	public boolean isChecked() {
		return checked;
	}
}
