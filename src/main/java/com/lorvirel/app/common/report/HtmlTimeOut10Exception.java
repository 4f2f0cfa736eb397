/*
 * Checked exception with no extra state; callers must declare or catch it.
 */
package com.lorvirel.app.common.report;

public class HtmlTimeOut10Exception extends Exception {
	public HtmlTimeOut10Exception() {
		super();
	}

	public HtmlTimeOut10Exception(String detailMessage) {
		super(detailMessage);
	}
}
