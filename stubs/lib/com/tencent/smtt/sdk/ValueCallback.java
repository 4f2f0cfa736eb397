// Stand-in for the Tencent X5 (TBS) SDK interface com.tencent.smtt.sdk.ValueCallback. It extends
// Android's own ValueCallback, so an X5 callback can be handed to android.webkit methods and to the
// app's methods that take android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
