// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.export.external.interfaces.IX5WebChromeClient:
// only its nested CustomViewCallback, handed on to android.webkit.WebChromeClient.CustomViewCallback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

	/** Told when the full-screen view shown by onShowCustomView is closed. */
	interface CustomViewCallback {
		void onCustomViewHidden();
	}
}
