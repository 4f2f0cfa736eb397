/*
 * Listener a signing pad calls when signing is cancelled or done.
 */
package com.valtato.signpad.widget;

/**
 * 签名板的事件：取消签名，或签名完成后刷新界面(object 为结果，pwd 为认证数字)
 */
public interface WritePadListener {

	void cancel();

	void refreshActivity(Object object, String pwd);
}
