/*
 * Serializable result of a capture, holding a return code and message, Base64 image text, camera
 * type, a sequence number, crypt settings, a Bitmap and raw image bytes. Each field has a plain
 * getter and setter. Only the Bitmap is left out of serialization, so the image reaches a
 * deserialized copy only through the Base64 strings and imageByte.
 */
package com.ralvovan.phoneface.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class GResult implements Serializable{
	
	private int returnCode;
	private String resultMsg;
	private String resultDetail;
	private String version;
	private String imgBase64;
	private String camType;
	private String singleImgBase64;
	/**
	 * photoSeqNo, cryptType and cryptKey start with non-null defaults, while the other strings
	 * stay null and returnCode stays 0 until set.
	 */
	private String photoSeqNo="";
	/**
	 * Marked transient, so Java serialization skips it and a deserialized GResult returns null
	 * from getBitmap.
	 */
	private transient Bitmap bitmap;
	
	private String cryptType="0";
	private String cryptKey="";
	
	private byte[] imageByte;
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getSingleImgBase64() {
		return singleImgBase64;
	}

	public void setSingleImgBase64(String singleImgBase64) {
		this.singleImgBase64 = singleImgBase64;
	}

	public String getResultDetail() {
		return resultDetail;
	}

	public void setResultDetail(String resultDetail) {
		this.resultDetail = resultDetail;
	}

	public String getImgBase64() {
		return imgBase64;
	}

	public void setImgBase64(String imgBase64) {
		this.imgBase64 = imgBase64;
	}

	public String getCamType() {
		return camType;
	}

	public void setCamType(String camType) {
		this.camType = camType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setCryptType(String cryptType) {
		this.cryptType = cryptType;
	}

	public String getCryptType() {
		return cryptType;
	}
	public String getCryptKey() {
		return cryptKey;
	}

	public void setCryptKey(String cryptKey) {
		this.cryptKey = cryptKey;
	}
	public String getPhotoSeqNo() {
		return photoSeqNo;
	}

	public void setPhotoSeqNo(String photoSeqNo) {
		this.photoSeqNo = photoSeqNo;
	}

	public byte[] getImageByte() {
		return imageByte;
	}

	/**
	 * Keeps the caller's array itself, so later writes to that array show through getImageByte.
	 */
	public void setImageByte(byte[] bitmap2Bytes) {
		this.imageByte =  bitmap2Bytes;
	}

}
