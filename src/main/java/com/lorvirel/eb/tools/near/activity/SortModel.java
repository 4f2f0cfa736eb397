package com.lorvirel.eb.tools.near.activity;

/**
 * 城市列表的一项：城市名与其拼音首字母（A-Z，其它为#）
 */
public class SortModel {

	private String name; // 显示的名称
	private String sortLetters; // 名称拼音的首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
