/*
 * Event that carries a progress value and the source URL of a dynamic-module zip download; the
 * constructor always passes the zip-download-progress event code.
 */
package com.lorvirel.eb.dynamicmodules;

public class DynamicModuleZipDownloadProgressEvent extends DynamicModulesEvent{
	private int progress;
	private String url;

	public DynamicModuleZipDownloadProgressEvent(int progress, String url) {
		super(DynamicModulesEvent.CLIENT_EVENT_DYNAMIC_MODULE_ZIP_DOWNLOAD_PROGRESS);
		this.progress = progress;
		this.url = url;
	}

	public int getProgress() {
		return progress;
	}
	
	public String getUrl() {
		return url;
	}
}
