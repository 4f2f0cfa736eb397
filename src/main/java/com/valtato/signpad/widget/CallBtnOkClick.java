/*
 * Callbacks for a confirm action, with text, or a cancel action.
 */
package com.valtato.signpad.widget;

/**
 * 签名板确定/取消按钮的回调
 */
public interface CallBtnOkClick {

	void doClick(String txt);

	void doCancel();
}
