/*
 * Event that holds the MainModule from a successful resource query, tagged with the query-resource
 * code. HandlerQueryResourceModule creates it, and listeners read the module through
 * getMainModule.
 */
package com.lorvirel.app.module.handlerevent;

import com.lorvirel.app.module.ModuleEvent;

public class QueryResourceModuleEvent extends ModuleEvent {

	/**
	 * Set once in the constructor and never changed. It can still be null if the parsed reply had
	 * no module.
	 */
	private com.lorvirel.app.module.entity.MainModule mainModule;

	public QueryResourceModuleEvent(com.lorvirel.app.module.entity.MainModule mainModule) {
		super(ModuleEvent.CLIENT_EVENT_QUERY_RESOURCE_MODULE);
		this.mainModule = mainModule;
	}

	public com.lorvirel.app.module.entity.MainModule getMainModule() {
		return mainModule;
	}
}
