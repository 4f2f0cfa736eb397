package com.lorvirel.eb.common.waiting;

/**
 * 选择对话框的按钮回调
 */
public interface PopUpSelListener {

	// 点击确定类按钮
	public void okButtonPress();

	// 点击取消类按钮
	public void canncelButtonPress();
}
