/*
 * Event with no data of its own. It only carries the all-modules-update-finished code passed to
 * ModuleEvent.
 */
package com.lorvirel.app.module.handlerevent;

import com.lorvirel.app.module.ModuleEvent;

/**
 * 模块更新完成
 * */
public class ModuleUpdateAllFinishEvent extends ModuleEvent {

	public ModuleUpdateAllFinishEvent() {
		super(ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_ALL_FINISH_EVENT);
	}
}
