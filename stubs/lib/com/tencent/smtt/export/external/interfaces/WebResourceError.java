// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.export.external.interfaces.WebResourceError:
// a load error read from android.webkit.WebResourceError (same android.webkit.WebViewClient.ERROR_* codes).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {

	/** One of the android.webkit.WebViewClient.ERROR_* codes. */
	int getErrorCode();
}
