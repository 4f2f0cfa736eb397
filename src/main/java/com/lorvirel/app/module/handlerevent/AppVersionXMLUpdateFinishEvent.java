/*
 * Event that carries a parsed AppUpdateVersion in a public field, tagged with the
 * app-version-update-finish code. HandlerXMLResourceUpdate creates and dispatches it.
 */
package com.lorvirel.app.module.handlerevent;

import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.entity.AppUpdateVersion;

/**
 * 表示发布版本的XML更新完成
 * */
public class AppVersionXMLUpdateFinishEvent extends ModuleEvent {

	public AppUpdateVersion appUpdateVersion;
	
	public AppVersionXMLUpdateFinishEvent(AppUpdateVersion appUpdateVersion) {
		super(ModuleEvent.CLIENT_EVENT_APP_VERSION_UPDATE_FINISH);
		this.appUpdateVersion = appUpdateVersion;
	}

}
