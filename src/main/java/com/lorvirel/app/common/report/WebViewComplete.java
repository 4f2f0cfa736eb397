/*
 * Checked exception with no fields of its own, only the no-argument and message constructors.
 */
package com.lorvirel.app.common.report;

/**
 * 网页加载完成, 上报用
 */
public class WebViewComplete extends Exception {
	public WebViewComplete() {
		super();
	}

	public WebViewComplete(String detailMessage) {
		super(detailMessage);
	}
}
