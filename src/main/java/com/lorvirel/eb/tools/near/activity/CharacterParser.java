/*
 * Gives this package one shared parser instance.
 */
package com.lorvirel.eb.tools.near.activity;

/**
 * 汉字转拼音，用于城市列表按首字母排序, 即 app 的 CharacterParser
 */
public class CharacterParser extends com.lorvirel.app.main.account.entiry.CharacterParser {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}
}
