// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.export.external.interfaces.JsResult:
// the answer to a JavaScript alert/confirm, handed on to android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

	/** The user pressed OK. */
	void confirm();

	/** The user dismissed the dialog. */
	void cancel();
}
