/*
 * Immutable pair of a detection label and optional frame bytes; toString returns only the label.
 */
package com.ralvovan.phoneface.model.result;

/**
 * 单帧检测结果：text 说明检测到了什么(如 "FIND_FACE")，rawBytes 为帧数据(可为空)
 */
public final class Result {

	private final String text;
	private final byte[] rawBytes;

	public Result(String text, byte[] rawBytes) {
		this.text = text;
		this.rawBytes = rawBytes;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
