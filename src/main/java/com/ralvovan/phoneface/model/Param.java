/*
 * Mutable holder for capture settings kept as numbers: image size and compression, pupil distance
 * bounds, liveness, timeout and audio flags, plus version, device, crypt and interface strings and
 * a group of head, eye, mouth and edage values. Each field has a plain getter and setter and there
 * is no constructor beyond the default, so every int starts at zero and every string at null until
 * a setter runs. It mirrors ParamInfo's field names, but with int types for the numeric ones and
 * no defaults, and it is not Serializable.
 */
package com.ralvovan.phoneface.model;

public class Param {
	
	private int imgWidth;//图像宽度
	private int imgHeight;//图像高度
	private int imgCompress;//图像压缩率
	private int pupilDistMin;//瞳孔距离最小值
	private int pupilDistMax;//瞳孔距离最大值
	private int isActived;//是否需要活体检验
	private int timeOut;//超时时间
	private int isAudio;//是否需要声音
	private String version;
	
	/**
	 * This and the following strings read back as null when never set.
	 */
	private String deviceIdx;
	
	private String definitionAsk;
	private String cryptType;
	private String interfaceType;
	private String cryptKey;

	/**
	 * These eight values read back as zero when never set, which looks the same as an explicit
	 * zero.
	 */
	private int headLeft;
	private int headRight;
	private int headLow;
	private int headHigh;
	private int eyeDegree;
	private int mouthDegree;
	private int edage1;
	private int edage2;
	
	
	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public int getImgCompress() {
		return imgCompress;
	}

	public void setImgCompress(int imgCompress) {
		this.imgCompress = imgCompress;
	}

	public int getPupilDistMin() {
		return pupilDistMin;
	}

	/**
	 * Stored unchecked, so nothing keeps pupilDistMin at or below pupilDistMax.
	 */
	public void setPupilDistMin(int pupilDistMin) {
		this.pupilDistMin = pupilDistMin;
	}

	public int getPupilDistMax() {
		return pupilDistMax;
	}

	public void setPupilDistMax(int pupilDistMax) {
		this.pupilDistMax = pupilDistMax;
	}

	public int getIsActived() {
		return isActived;
	}

	public void setIsActived(int isActived) {
		this.isActived = isActived;
	}

	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * Any int is accepted here, including zero or negative values.
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public int getIsAudio() {
		return isAudio;
	}

	public void setIsAudio(int isAudio) {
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
	public String getCryptKey() {
		return cryptKey;
	}

	public void setCryptKey(String cryptKey) {
		this.cryptKey = cryptKey;
	}

	public int getHeadLeft() {
		return headLeft;
	}

	public void setHeadLeft(int headLeft) {
		this.headLeft = headLeft;
	}

	public int getHeadRight() {
		return headRight;
	}

	public void setHeadRight(int headRight) {
		this.headRight = headRight;
	}

	public int getHeadLow() {
		return headLow;
	}

	public void setHeadLow(int headLow) {
		this.headLow = headLow;
	}

	public int getHeadHigh() {
		return headHigh;
	}

	public void setHeadHigh(int headHigh) {
		this.headHigh = headHigh;
	}

	public int getEyeDegree() {
		return eyeDegree;
	}

	public void setEyeDegree(int eyeDegree) {
		this.eyeDegree = eyeDegree;
	}

	public int getMouthDegree() {
		return mouthDegree;
	}

	public void setMouthDegree(int mouthDegree) {
		this.mouthDegree = mouthDegree;
	}

	public int getEdage1() {
		return edage1;
	}

	public void setEdage1(int edage1) {
		this.edage1 = edage1;
	}

	public int getEdage2() {
		return edage2;
	}

	/**
	 * Like every setter in this class, it only assigns the field and has no side effects.
	 */
	public void setEdage2(int edage2) {
		this.edage2 = edage2;
	}


}
