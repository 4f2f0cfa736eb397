/*
 * Contract for reporting the app's global module version and its module count.
 */
package com.lorvirel.eb.dynamicmodules.web;

public interface DynamicModulesOpInterface {
	public void globalModuleVersionCommit(String appName,String version,
			String platform,String channelId,int globalModuleVersion,int moduleNums);
}
