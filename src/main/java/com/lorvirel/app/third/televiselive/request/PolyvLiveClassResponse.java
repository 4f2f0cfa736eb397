/*
 * Generic wrapper shared by the live-class responses. Each subclass fixes T, such as a DataBean or
 * a list of MenuBean, so getData returns it already typed.
 */
package com.lorvirel.app.third.televiselive.request;

import java.io.Serializable;

/**
 * 直播接口返回的外层：code、status、message 与 data。
 */
public class PolyvLiveClassResponse<T> implements Serializable {

	/**
	 * code is an int, so an absent value reads as 0.
	 */
	private int code;
	private String status;
	private String message;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}
