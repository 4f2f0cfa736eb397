/*
 * Holds a participation flag, three photo ids, a signature and a voice id, plus a nested object of
 * the same class; every field except that nested one is a string.
 */
package com.lorvirel.app.main.mien.entiry;

import java.io.Serializable;

/**
 * queryPersonalCadetStyle 的 param 整体用 Gson 映射到本类，字段名即 JSON 键名。
 * isCadetStyle 为 "Y" 表示已参加；本人的风采内容在 personalCadetStyleList 中（同一类型）。
 */
public class PersonalCadetStyle implements Serializable {

	/**
	 * A string, not a boolean, so any check on it is a string comparison done by the caller.
	 */
	private String isCadetStyle;
	/**
	 * Recursive type: the nested object has its own isCadetStyle, photo, signature and voice
	 * fields and could nest again; it is null when absent.
	 */
	private PersonalCadetStyle personalCadetStyleList;
	private String photoId1;
	private String photoId2;
	private String photoId3;
	private String signature;
	private String voiceId;

	public String getIsCadetStyle() {
		return isCadetStyle;
	}

	public void setIsCadetStyle(String isCadetStyle) {
		this.isCadetStyle = isCadetStyle;
	}

	public PersonalCadetStyle getPersonalCadetStyleList() {
		return personalCadetStyleList;
	}

	public void setPersonalCadetStyleList(PersonalCadetStyle personalCadetStyleList) {
		this.personalCadetStyleList = personalCadetStyleList;
	}

	public String getPhotoId1() {
		return photoId1;
	}

	public void setPhotoId1(String photoId1) {
		this.photoId1 = photoId1;
	}

	public String getPhotoId2() {
		return photoId2;
	}

	public void setPhotoId2(String photoId2) {
		this.photoId2 = photoId2;
	}

	public String getPhotoId3() {
		return photoId3;
	}

	public void setPhotoId3(String photoId3) {
		this.photoId3 = photoId3;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

}
