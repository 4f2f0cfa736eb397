/*
 * Event carrying one MainModule in a public field, tagged with the single-module-update-finished
 * code. HandlerXMLResourceModule fires it after it saves the module.
 */
package com.lorvirel.app.module.handlerevent;

import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.entity.MainModule;

/**
 * 表示某个模块的XML更新完成
 * 
 * */
public class ModuleUpdateFinishEvent extends ModuleEvent {

	public MainModule mainModule;
	
	public ModuleUpdateFinishEvent(MainModule mainModule) {
		super(ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT);
		this.mainModule = mainModule;
	}

}
