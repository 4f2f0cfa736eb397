/*
 * Holds an otpCode string and a currentTime string, which are set through the two-argument
 * constructor or the setters; neither value is checked or converted.
 */
package com.lorvirel.eb.register.entity;

public class SendedValcode {
	private String otpCode;
	private String currentTime;
	public SendedValcode() {
		super();
	}
	public SendedValcode(String otpCode, String currentTime) {
		super();
		this.otpCode = otpCode;
		this.currentTime = currentTime;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public String getOtpCode() {
		return otpCode;
	}
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	} 
	public void setOtpCode(String otpCode) {
		this.otpCode = otpCode;
	}
	
}
