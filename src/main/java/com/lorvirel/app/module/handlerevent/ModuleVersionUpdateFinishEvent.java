/*
 * Event with no data of its own. It carries only the module-version-update-finished code passed to
 * ModuleEvent.
 */
package com.lorvirel.app.module.handlerevent;

import com.lorvirel.app.module.ModuleEvent;

/**
 * 模块更新完成
 * */
public class ModuleVersionUpdateFinishEvent extends ModuleEvent {

	public ModuleVersionUpdateFinishEvent() {
		super(ModuleEvent.CLIENT_EVENT_MODULE_VERSION_UPDATE_FINISH_EVENT);
	}
}
