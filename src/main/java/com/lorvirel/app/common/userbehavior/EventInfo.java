/*
 * LitePal stores each instance as one table row through the DataSupport base class, with these
 * eight String fields as its columns. Counts and times are kept as text, so any sorting or
 * arithmetic on them has to parse the values first. Every field has a plain getter and setter with
 * no checks.
 */
package com.lorvirel.app.common.userbehavior;

import org.litepal.crud.DataSupport;

//页面上的点击事件(数据库表), 按 enterTime 归属于 ViewInfo
public class EventInfo extends DataSupport {

	/**
	 * Holds the same text as the page record's entry time; this shared value is the only link
	 * between a click row and its page.
	 */
	private String enterTime;		//所在页面的进入时间
	/**
	 * Kept as text, for example "3", not as a number.
	 */
	private String clickTimes;		//点击次数
	private String event;		//页面类型
	private String ids;		//控件标识
	private String nodeName;		//节点名称
	private String timeStamp;		//点击位置/时间
	private String name;		//按钮名称
	private String type;		//事件类型

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public String getClickTimes() {
		return clickTimes;
	}

	public void setClickTimes(String clickTimes) {
		this.clickTimes = clickTimes;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
