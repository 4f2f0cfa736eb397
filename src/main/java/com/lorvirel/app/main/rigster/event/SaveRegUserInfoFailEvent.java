/*
 * Register event that carries the failure message when saving registration info fails.
 */
package com.lorvirel.app.main.rigster.event;

/** 保存注册信息失败 事件 */
public class SaveRegUserInfoFailEvent extends RegisterEvent {

	public SaveRegUserInfoFailEvent(String message) {
		super(RegisterEvent.REG_SAVE_USER_INFO_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
