/*
 * An ActionEvent tagged COMMON_FAIL_EVENT that carries a message in the inherited message field.
 */
package com.lorvirel.app.common.event;

/**
 * 常见失败事件, 携带服务器返回的提示信息
 */
public class CommonFailEvent extends ActionEvent {

	public CommonFailEvent(String message) {
		this.message = message;
		this.setEventType(ActionEvent.COMMON_FAIL_EVENT);
	}

	public String getMessage() {
		return message;
	}
}
