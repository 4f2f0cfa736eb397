package com.lorvirel.app.main.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5内核的WebView，页面内和布局中（wb_content）共用
 *
 * There is exactly one two-argument constructor, because the screens create it with
 * new X5WebView(context, null).
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 返回上一个页面；没有上一页时不动
	 */
	public void pageGoBack() {
		if (canGoBack()) {
			goBack();
		}
	}
}
