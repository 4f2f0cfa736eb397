/*
 * Lets a client that binds to FloatingWindowService in the same process reach the service object
 * directly through getService.
 */
package com.lorvirel.app.third.televiselive.floatingwindow;

import android.os.Binder;

/**
 * 绑定 FloatingWindowService 时返回的 Binder，通过它拿到服务本身。
 */
public class FloatingWindowBinder extends Binder {

	private final FloatingWindowService service;

	public FloatingWindowBinder(FloatingWindowService service) {
		this.service = service;
	}

	public FloatingWindowService getService() {
		return service;
	}

}
