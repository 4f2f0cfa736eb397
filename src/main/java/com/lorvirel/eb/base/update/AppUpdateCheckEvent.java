/*
 * Carries the result of an update check to event listeners; the auto flag only chooses between the
 * automatic-check and manual-check finish event types, and the other values are exposed through
 * getters.
 */
package com.lorvirel.eb.base.update;

import com.lorvirel.eb.common.event.ActionEvent;

public class AppUpdateCheckEvent extends ActionEvent {

	private int flag;  
	private int version; //新版本号
	private String url ; //App下载地址
    private String content ;
    private String versionName; //将要更新的App版本
    
	public AppUpdateCheckEvent(boolean isOk, int flag, int version, String url,String content, String versionName, boolean auto) {
		super();
		if(auto)
			setEventType(ActionEvent.SERVICE_EVENT_APP_UPDATE_AUTO_CHECK_FINISH);
		else 
			setEventType(ActionEvent.SERVICE_EVENT_APP_UPDATE_HAND_CHECK_FINISH);
		this.flag = flag;
		this.version = version;
		this.url = url;
		this.content = content;
		this.versionName = versionName;  
		// isOk is a field of ActionEvent, set here with the other values.
		this.isOk = isOk;
	}
	
	public String getVersionName() {
		return versionName;
	}

	public int getVersion() {
		return version;
	}

	public int getFlag() {
		return flag;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}
	
}
