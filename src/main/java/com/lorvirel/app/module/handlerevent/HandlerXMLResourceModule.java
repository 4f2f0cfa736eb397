/*
 * Handler that receives a parsed Vector of SubModule for one module and wraps it in a MainModule,
 * using the name and version given at construction. It saves that MainModule through ModuleOp and
 * then fires a ModuleUpdateFinishEvent. A null or empty list does nothing at all, so neither the
 * stored data nor any listener changes.
 */
package com.lorvirel.app.module.handlerevent;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

/**
 * 解析XML配置文件的句柄
 */
public class HandlerXMLResourceModule extends Handler {
	/**
	 * Set once in the constructor, so each instance belongs to exactly one module name and
	 * version.
	 */
	private String moduleName, moduleVersion;

	public HandlerXMLResourceModule(String moduleName, String moduleVersion) {
		this.moduleName = moduleName;
		this.moduleVersion = moduleVersion;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		// An unchecked cast: msg.obj has to be a Vector of SubModule or null. If the Vector holds
		// other element types, the error only shows up later, when those elements are read.
		Vector<SubModule> subModules = (Vector<SubModule>) msg.obj;

		// An empty list is treated the same as null, so an empty parse result never overwrites the
		// stored module.
		if ((subModules != null) && (subModules.size() > 0)) {
			MainModule mainModule = new MainModule();
			mainModule.setMainModuleName(moduleName);
			mainModule.setSubModuleList(subModules);
			mainModule.setVersion(moduleVersion);

			LorviRelLog.logError("mainModule.getVersion="+mainModule.getVersion());

			// The local store is updated before the finish event is dispatched.
			ModuleOp module = ModuleOp.getIntance();
			//更新本地数据库的数据
			module.updateMainModule(MainApplication.context,
					mainModule);

			EventsHandler eventsHandler = EventsHandler.getIntance();
			ModuleUpdateFinishEvent moduleUpdateFinishEvent = new ModuleUpdateFinishEvent(
					mainModule);
			// Uses the overload that takes the event directly, instead of setActionEvent followed
			// by eventHandler().
			eventsHandler.eventHandler(moduleUpdateFinishEvent);
		}
	}
}
