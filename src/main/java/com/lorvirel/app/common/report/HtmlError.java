/*
 * Checked exception adding nothing beyond the no-argument and message constructors.
 */
package com.lorvirel.app.common.report;

/**
 * 网页加载出错, 上报用
 */
public class HtmlError extends Exception {
	public HtmlError() {
		super();
	}

	public HtmlError(String detailMessage) {
		super(detailMessage);
	}
}
