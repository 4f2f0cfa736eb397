/*
 * LitePal model for one page view, persisted with one column per field. All times are strings:
 * enterTime is the key that EventInfo rows share, and spentTime is the jump time minus the enter
 * time, computed by BehaviorSaveUtils.
 */
package com.lorvirel.app.common.userbehavior;

import org.litepal.crud.DataSupport;

//数据库查询出来的对象
public class ViewInfo extends DataSupport { 
	

	/**
	 * Decimal milliseconds as written by saveViewInfo, e.g. "1000". The same string is used as the
	 * recordId suffix and in the EventInfo query.
	 */
	private String enterTime;
	private String jumpTime;
 	private String spentTime;
	/**
	 * Not set by BehaviorSaveUtils, and not read when the request JSON is built.
	 */
	private String currentUrl;
	private String userId;			//用户ID
	private String senceName;		//场景名称
	private String pageTitle;		//页面标题
	public String getSenceName() {
		return senceName;
	}
	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}

	public String getPageTitle() {
		return pageTitle;
	}
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	public String getEnterTime() {
		return enterTime;
	}
	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}
	public String getJumpTime() {
		return jumpTime;
	}
	public void setJumpTime(String jumpTime) {
		this.jumpTime = jumpTime;
	}
	public String getSpentTime() {
		return spentTime;
	}
	public void setSpentTime(String spentTime) {
		this.spentTime = spentTime;
	}
	public String getCurrentUrl() {
		return currentUrl;
	}
	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
