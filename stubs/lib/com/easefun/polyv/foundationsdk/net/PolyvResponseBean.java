// Stand-in for com.easefun.polyv.foundationsdk.net.PolyvResponseBean of the Polyv live SDK: a refused
// request (code and message) with the data that came with it, if any.
package com.easefun.polyv.foundationsdk.net;

public class PolyvResponseBean<T> {

	private final int code;
	private final String message;
	private final T data;

	public PolyvResponseBean(int code, String message, T data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public String getMessage() {
		return message;
	}
}
