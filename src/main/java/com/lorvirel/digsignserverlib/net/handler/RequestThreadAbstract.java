/*
 * Base class for request worker threads. It stores the request and the Handler given at
 * construction for subclasses to use once the thread runs.
 */
package com.lorvirel.digsignserverlib.net.handler;

import android.os.Handler;

import com.lorvirel.digsignserverlib.net.Request;

/**
 * 在自己的线程里执行一个请求，结果发给 handler
 */
public abstract class RequestThreadAbstract extends Thread {

	protected Request request;
	protected Handler handler;

	protected RequestThreadAbstract(Request request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}
}
