/*
 * Pairs an event code with a raw content string; nothing here parses the JSON, so readers must
 * decode content themselves.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import java.io.Serializable;

/**
 * 直播间自定义消息（抽奖等）。content 是一段 JSON 字符串（imgUrl、eventKey、runUrl、eventId）。
 */
public class PolyvCostomerMessage implements Serializable {

	private String EVENT;
	private String content;

	public String getEVENT() {
		return EVENT;
	}

	public void setEVENT(String EVENT) {
		this.EVENT = EVENT;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
