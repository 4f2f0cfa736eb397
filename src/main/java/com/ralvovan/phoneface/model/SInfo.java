/*
 * Groups a custom info string, a serial number and a ParamInfo, which are set together by the one
 * constructor and can be replaced later through the setters.
 */
package com.ralvovan.phoneface.model;

public class SInfo {

	String CustomInfo;
	String Serialno;
	ParamInfo param;
	
	
	public SInfo(String customInfo, String serialno, ParamInfo param) {
		CustomInfo = customInfo;
		Serialno = serialno;
		// Keeps the given ParamInfo by reference, so later setter calls on it are seen here.
		this.param = param;
	}
	public String getCustomInfo() {
		return CustomInfo;
	}
	public void setCustomInfo(String customInfo) {
		CustomInfo = customInfo;
	}
	public String getSerialno() {
		return Serialno;
	}
	public void setSerialno(String serialno) {
		Serialno = serialno;
	}
	public ParamInfo getParam() {
		return param;
	}
	public void setParam(ParamInfo param) {
		this.param = param;
	}
}
