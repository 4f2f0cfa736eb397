// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.export.external.interfaces.SslErrorHandler:
// the answer to an SSL error, handed on to android.webkit.SslErrorHandler by the WebView stand-in.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

	/** Goes on loading the page in spite of the error. */
	void proceed();

	/** Stops loading the page. */
	void cancel();
}
