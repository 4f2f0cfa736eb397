/*
 * Checked exception with no extra state; callers must declare or catch it.
 */
package com.lorvirel.app.common.report;

public class HtmlRunAway5Exception extends Exception {
	public HtmlRunAway5Exception() {
		super();
	}

	public HtmlRunAway5Exception(String detailMessage) {
		super(detailMessage);
	}
}
