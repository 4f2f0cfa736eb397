/*
 * Event that carries a successful global module version commit reply, tagged with the
 * commit-finish event code for its listeners. Its fields are fixed when it is built.
 */
package com.lorvirel.eb.dynamicmodules.web;

import com.lorvirel.eb.dynamicmodules.DynamicModulesEvent;

public class GlobalModuleVersionCommitEvent extends DynamicModulesEvent {

	private int status;
	private int globalModuleVersion;
	/**
	 * Null when the reply's status was 1, because the response parser skips the url field in that
	 * case.
	 */
	private String url;
	private String picsUrl;
	private String zipUrl;
	
	public GlobalModuleVersionCommitEvent(int status, int globalModuleVersion, String url, String picsUrl, String zipUrl){
		super(DynamicModulesEvent.CLIENT_EVENT_GLOBAL_MODULE_VERSION_COMMIT_FINISH);
        this.status = status;
        this.globalModuleVersion = globalModuleVersion;
        this.url = url;
        this.picsUrl = picsUrl;
        this.zipUrl = zipUrl;
	}

	public int getStatus() {
		return status;
	}

	public int getGlobalModuleVersion() {
		return globalModuleVersion;
	}

	public String getUrl() {
		return url;
	}

	public String getPicsUrl() {
		return picsUrl;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	
	
}
