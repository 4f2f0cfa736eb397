/*
 * Builds a failure event of type COMMON_FAIL_EVENT holding a server message in the inherited
 * message field.
 */
package com.lorvirel.eb.common.event;

/**
 * 通用的命令失败事件(-1), 带服务器的提示
 */
public class CommonFailEvent extends ActionEvent {

	public CommonFailEvent(String message) {
		setEventType(COMMON_FAIL_EVENT);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
