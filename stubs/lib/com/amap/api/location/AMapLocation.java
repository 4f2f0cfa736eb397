// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK: a location (an
// android.location.Location) with its address and an error code (0 when the location was taken).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String address;
	private int errorCode;
	private String errorInfo = "success";

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** 0 when the location was taken; otherwise getErrorInfo tells why not. */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
