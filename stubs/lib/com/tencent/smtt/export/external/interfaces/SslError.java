// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.export.external.interfaces.SslError:
// an SSL error read from android.net.http.SslError (same error codes).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

	/** The URL of the resource that failed. */
	String getUrl();

	/** The most severe error, one of the android.net.http.SslError.SSL_* codes. */
	int getPrimaryError();
}
