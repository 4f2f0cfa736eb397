// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.export.external.interfaces.WebResourceRequest:
// a request read from android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

	/** The URL of the request. */
	Uri getUrl();
}
