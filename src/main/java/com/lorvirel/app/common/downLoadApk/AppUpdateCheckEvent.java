/*
 * Event carrying the result of an update check: the flag, version number, download URL, content
 * text and version name from the server, plus whether the check succeeded.
 */
package com.lorvirel.app.common.downLoadApk;

import com.lorvirel.app.common.event.ActionEvent;

public class AppUpdateCheckEvent extends ActionEvent {
	private int flag;
	private int version;
	private String url;
	private String content;
	private String versionName;

	public AppUpdateCheckEvent(boolean isOk, int flag, int version, String url, String content,
			String versionName, boolean isAutoCheck) {
		// Event type 101 marks an automatic check and 102 any other check, so listeners can tell
		// the two apart.
		int eventType = 0;
		if (isAutoCheck) {
			eventType = 101;
		} else {
			eventType = 102;
		}
		
		setEventType(eventType);
		this.flag = flag;
		this.version = version;
		this.url = url;
		this.content = content;
		this.versionName = versionName;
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
