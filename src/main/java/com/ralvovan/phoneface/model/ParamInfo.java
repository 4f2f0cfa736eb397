/*
 * Serializable bundle of capture settings, all held as strings. Most settings have defaults, so a
 * fresh instance is usable without calling any setter. Each field has a plain getter and setter.
 * toString lists every field on one line for logging or display.
 */
package com.ralvovan.phoneface.model;

import java.io.Serializable;

public class ParamInfo implements Serializable {
	

	/**
	 * Numeric settings are kept as decimal text, 360 by 440 by default, and the setters take any
	 * string, numeric or not.
	 */
	private String imgWidth ="360";//图像宽度
	private String imgHeight ="440";//图像高度
	private String imgCompress ="85";//图像压缩率
	/**
	 * The defaults give a pupil distance window of 130 to 220 with min below max, but the setters
	 * do not keep that order.
	 */
	private String pupilDistMin ="130";//瞳孔距离最小值
	private String pupilDistMax ="220";//瞳孔距离最大值
	/**
	 * Flags are the text "1" by default rather than booleans, as isAudio is below.
	 */
	private String isActived ="1";//是否需要活体检验
	private String timeOut ="50";//超时时间
	private String isAudio ="1";//是否需要声音
	private String version ="v1.1.2";
	
	private String deviceIdx ="0" ;
	private String definitionAsk ="15";
	private String cryptType ="1";
	private String interfaceType ="2";
	
	/**
	 * Has a default like the settings above, but is printed last by toString.
	 */
	private String action="2";
	private String cryptKey="YOUR_CRYPT_KEY";
	/**
	 * The head, eye, mouth and edage values have no default and stay null until set.
	 */
	private String headLeft;
	private String headRight;
	private String headLow;
	private String headHigh;
	private String eyeDegree;
	private String mouthDegree;
	private String edage1;
	private String edage2;
	
	

	public String getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(String imgWidth) {
		this.imgWidth = imgWidth;
	}

	public String getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(String imgHeight) {
		this.imgHeight = imgHeight;
	}

	public String getImgCompress() {
		return imgCompress;
	}

	public void setImgCompress(String imgCompress) {
		this.imgCompress = imgCompress;
	}

	public String getPupilDistMin() {
		return pupilDistMin;
	}

	public void setPupilDistMin(String pupilDistMin) {
		this.pupilDistMin = pupilDistMin;
	}

	public String getPupilDistMax() {
		return pupilDistMax;
	}

	public void setPupilDistMax(String pupilDistMax) {
		this.pupilDistMax = pupilDistMax;
	}

	public String getIsActived() {
		return isActived;
	}

	public void setIsActived(String isActived) {
		this.isActived = isActived;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getIsAudio() {
		return isAudio;
	}

	public void setIsAudio(String isAudio) {
		this.isAudio = isAudio;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeviceIdx() {
		return deviceIdx;
	}

	public void setDeviceIdx(String deviceIdx) {
		this.deviceIdx = deviceIdx;
	}

	public String getDefinitionAsk() {
		return definitionAsk;
	}

	public void setDefinitionAsk(String definitionAsk) {
		this.definitionAsk = definitionAsk;
	}

	public String getCryptType() {
		return cryptType;
	}

	public void setCryptType(String cryptType) {
		this.cryptType = cryptType;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCryptKey() {
		return cryptKey;
	}

	public void setCryptKey(String cryptKey) {
		this.cryptKey = cryptKey;
	}

	public String getHeadLeft() {
		return headLeft;
	}

	public void setHeadLeft(String headLeft) {
		this.headLeft = headLeft;
	}

	public String getHeadRight() {
		return headRight;
	}

	public void setHeadRight(String headRight) {
		this.headRight = headRight;
	}

	public String getHeadLow() {
		return headLow;
	}

	public void setHeadLow(String headLow) {
		this.headLow = headLow;
	}

	public String getHeadHigh() {
		return headHigh;
	}

	public void setHeadHigh(String headHigh) {
		this.headHigh = headHigh;
	}

	public String getEyeDegree() {
		return eyeDegree;
	}

	public void setEyeDegree(String eyeDegree) {
		this.eyeDegree = eyeDegree;
	}

	public String getMouthDegree() {
		return mouthDegree;
	}

	public void setMouthDegree(String mouthDegree) {
		this.mouthDegree = mouthDegree;
	}

	public String getEdage1() {
		return edage1;
	}

	public void setEdage1(String edage1) {
		this.edage1 = edage1;
	}

	public String getEdage2() {
		return edage2;
	}

	public void setEdage2(String edage2) {
		this.edage2 = edage2;
	}

	@Override
	public String toString() {
		// Builds one line by string concatenation, so unset fields print as the text null, for
		// example headLeft=null on a fresh instance. action comes last even though it is declared
		// before cryptKey.
		return "ParamInfo [imgWidth=" + imgWidth + ", imgHeight=" + imgHeight + ", imgCompress=" + imgCompress
				+ ", pupilDistMin=" + pupilDistMin + ", pupilDistMax=" + pupilDistMax + ", isActived=" + isActived
				+ ", timeOut=" + timeOut + ", isAudio=" + isAudio + ", version=" + version + ", deviceIdx=" + deviceIdx
				+ ", definitionAsk=" + definitionAsk + ", cryptType=" + cryptType + ", interfaceType=" + interfaceType
				+ ", cryptKey=" + cryptKey + ", headLeft=" + headLeft + ", headRight=" + headRight + ", headLow="
				+ headLow + ", headHigh=" + headHigh + ", eyeDegree=" + eyeDegree + ", mouthDegree=" + mouthDegree
				+ ", edage1=" + edage1 + ", edage2=" + edage2 + ", action=" + action + "]";
	}



}
