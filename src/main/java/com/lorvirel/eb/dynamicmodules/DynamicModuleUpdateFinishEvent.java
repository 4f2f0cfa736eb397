/*
 * Event that reports whether a dynamic-module update succeeded; the constructor always passes
 * CLIENT_EVENT_DYNAMIC_MODULE_UPDATE_FINISH as the event code.
 */
package com.lorvirel.eb.dynamicmodules;

public class DynamicModuleUpdateFinishEvent extends DynamicModulesEvent{
	private boolean updateSucess;
	
	public DynamicModuleUpdateFinishEvent(boolean updateSucess) {
		super(DynamicModulesEvent.CLIENT_EVENT_DYNAMIC_MODULE_UPDATE_FINISH);
		this.updateSucess = updateSucess;
	}
	
	public boolean getUpdateSucess(){
		return updateSucess;
	}
}
