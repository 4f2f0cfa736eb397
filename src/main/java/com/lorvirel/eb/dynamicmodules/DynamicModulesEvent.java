/*
 * Event carrying one of the dynamic-module type codes below; the constructor only records that
 * type on the ActionEvent base.
 */
package com.lorvirel.eb.dynamicmodules;

import com.lorvirel.eb.common.event.ActionEvent;

public class DynamicModulesEvent extends ActionEvent {
	
	public static final int CLIENT_EVENT_GLOBAL_MODULE_VERSION_COMMIT_FINISH = 6003;
	
	public static final int CLIENT_EVENT_DYNAMIC_MODULE_UPDATE_FINISH = 6004;
	
	public static final int CLIENT_EVENT_DYNAMIC_MODULE_ZIP_DOWNLOAD_PROGRESS = 6005;
	
	public DynamicModulesEvent(int eventType){
		setEventType(eventType);
	}
}
