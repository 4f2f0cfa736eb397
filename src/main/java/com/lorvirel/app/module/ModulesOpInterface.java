/*
 * Declares two module operations: querying a module's version and fetching module data by type and
 * version.
 */
package com.lorvirel.app.module;

public interface ModulesOpInterface{

    /**
     * 根据最大resourceId和mainModuleName去获取版本信息
     */
	public void queryResourceModule(final String mainModuleName,String  resourceId,String agent_id);
    public void getResourceModuleDate(String moduleType,String moduleVers);
}
