/*
 * Holds one show entry as uppercase string fields plus a local isPlay flag, with plain accessors.
 * getLikeNum is the only logic: it picks the LIKENUM or THUMBCOUNT string and turns it into an
 * int, falling back to 0, so callers get a number whichever query filled the object.
 */
package com.lorvirel.app.main.mien.entiry;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一条风采记录。queryPersonalShow 填 TRAIN_TRAINEE_PK、LIKENUM，selectPopularityList 填 EMP_NO、
 * PK_SERIAL_SHOW、THUMBCOUNT，其余字段两者共用。isPlay 只是本地的播放状态。
 */
public class PersonalShowInfo implements Serializable {

	private String VOICE_ID;
	private String RECRUIT_NAME;
	private String PHONE;
	private String TRAIN_TRAINEE_PK;
	/**
	 * LIKENUM and THUMBCOUNT hold counts as strings; read them through getLikeNum to get an int.
	 */
	private String LIKENUM;
	private String SIGNATURE;
	private String LIKEFLAG;
	private String PK_SERIAL;
	private String PK_SERIAL_SHOW;
	private String PHOTO_ID1;
	private String PHOTO_ID2;
	private String PHOTO_ID3;
	private String RANKING;
	private String EMP_NO;
	private String THUMBCOUNT;

	/**
	 * Not transient, so serializing the object also carries the current play flag; it defaults to
	 * false.
	 */
	private boolean isPlay;

	public String getVOICE_ID() {
		return VOICE_ID;
	}

	public void setVOICE_ID(String VOICE_ID) {
		this.VOICE_ID = VOICE_ID;
	}

	public String getRECRUIT_NAME() {
		return RECRUIT_NAME;
	}

	public void setRECRUIT_NAME(String RECRUIT_NAME) {
		this.RECRUIT_NAME = RECRUIT_NAME;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public String getTRAIN_TRAINEE_PK() {
		return TRAIN_TRAINEE_PK;
	}

	public void setTRAIN_TRAINEE_PK(String TRAIN_TRAINEE_PK) {
		this.TRAIN_TRAINEE_PK = TRAIN_TRAINEE_PK;
	}

	public String getLIKENUM() {
		return LIKENUM;
	}

	public void setLIKENUM(String LIKENUM) {
		this.LIKENUM = LIKENUM;
	}

	public String getSIGNATURE() {
		return SIGNATURE;
	}

	public void setSIGNATURE(String SIGNATURE) {
		this.SIGNATURE = SIGNATURE;
	}

	public String getLIKEFLAG() {
		return LIKEFLAG;
	}

	public void setLIKEFLAG(String LIKEFLAG) {
		this.LIKEFLAG = LIKEFLAG;
	}

	public String getPK_SERIAL() {
		return PK_SERIAL;
	}

	public void setPK_SERIAL(String PK_SERIAL) {
		this.PK_SERIAL = PK_SERIAL;
	}

	public String getPK_SERIAL_SHOW() {
		return PK_SERIAL_SHOW;
	}

	public void setPK_SERIAL_SHOW(String PK_SERIAL_SHOW) {
		this.PK_SERIAL_SHOW = PK_SERIAL_SHOW;
	}

	public String getPHOTO_ID1() {
		return PHOTO_ID1;
	}

	public void setPHOTO_ID1(String PHOTO_ID1) {
		this.PHOTO_ID1 = PHOTO_ID1;
	}

	public String getPHOTO_ID2() {
		return PHOTO_ID2;
	}

	public void setPHOTO_ID2(String PHOTO_ID2) {
		this.PHOTO_ID2 = PHOTO_ID2;
	}

	public String getPHOTO_ID3() {
		return PHOTO_ID3;
	}

	public void setPHOTO_ID3(String PHOTO_ID3) {
		this.PHOTO_ID3 = PHOTO_ID3;
	}

	public String getRANKING() {
		return RANKING;
	}

	public void setRANKING(String RANKING) {
		this.RANKING = RANKING;
	}

	public String getEMP_NO() {
		return EMP_NO;
	}

	public void setEMP_NO(String EMP_NO) {
		this.EMP_NO = EMP_NO;
	}

	public String getTHUMBCOUNT() {
		return THUMBCOUNT;
	}

	public void setTHUMBCOUNT(String THUMBCOUNT) {
		this.THUMBCOUNT = THUMBCOUNT;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean play) {
		isPlay = play;
	}

	/**
	 * 票数：fromLikeNum 为 true 读 LIKENUM，否则读 THUMBCOUNT；空值或非数字为0。
	 */
	public int getLikeNum(boolean fromLikeNum) {
		// The flag only picks the field; if the other query filled the object, the chosen field
		// may be null and yields 0.
		String num = fromLikeNum ? LIKENUM : THUMBCOUNT;
		// TextUtils.isEmpty covers both null and "", so a missing count returns 0 before parsing.
		if (TextUtils.isEmpty(num)) {
			return 0;
		}
		try {
			// Examples: " 12 " gives 12 and "-3" gives -3, while "1.5k" and "99999999999" (above
			// the int range) throw and give 0.
			return Integer.parseInt(num.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
