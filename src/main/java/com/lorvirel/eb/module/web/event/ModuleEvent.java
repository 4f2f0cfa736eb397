/*
 * Base event for the module feature; each instance is tagged with one of two type codes through
 * setEventType.
 */
package com.lorvirel.eb.module.web.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class ModuleEvent extends ActionEvent {
	
	public final static int CLIENT_EVENT_QUERY_RESOURCE_MODULE = 6027;
	
	public final static int CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT = 6028;
	
	public ModuleEvent(int type){
		setEventType(type);
	}

}
