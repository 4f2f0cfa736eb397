/*
 * Single entry point for starting a fetch of the server URL list.
 */
package com.lorvirel.eb.base.serverurl;

public interface ServerUrlListOpInterface {
	public void getServerUrlList();
}
