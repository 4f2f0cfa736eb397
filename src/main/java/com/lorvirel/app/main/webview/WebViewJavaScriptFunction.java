/*
 * Declares one callback, onJsFunctionCalled, which receives a tag string.
 */
package com.lorvirel.app.main.webview;

public interface WebViewJavaScriptFunction {
    public void onJsFunctionCalled(String tag);

}
