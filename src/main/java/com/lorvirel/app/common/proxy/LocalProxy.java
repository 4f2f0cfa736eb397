/*
 * Wraps an object in a JDK dynamic proxy so that every call through its interfaces passes through
 * invoke. Before forwarding a call, invoke checks the network state; when there is none it fires a
 * no-network error event through EventsHandler, and the real method still runs. Exceptions thrown
 * by the target are unwrapped and rethrown as they are, while other reflection failures become
 * RuntimeException. getHeaders is a separate helper that builds URL-encoded source and authChannel
 * headers.
 */
package com.lorvirel.app.common.proxy;

import android.content.Context;

import com.lorvirel.app.common.environment.ConnectionManager;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.ErrorCode;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LocalProxy implements InvocationHandler {

	/**
	 * The real object that receives every forwarded call.
	 */
	private Object obj;

	/**
	 * 创建代理对象
	 */
	public static Object newInstance(Object obj,Context con) {
		// The proxy implements only the interfaces that obj's own class declares, so callers must
		// cast it to one of those interfaces.
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(),
				obj.getClass().getInterfaces(), new LocalProxy(obj));
	}

	/**
	 * 网页跳转时带上的来源和渠道请求头(值为 UTF-8 URL 编码)
	 */
	public static Map<String, String> getHeaders(String source, String authChannel) {
		Map<String, String> headers = new HashMap<String, String>();
		try {
			// URLEncoder form-encodes the value, so for example "a b" becomes "a+b".
			headers.put("source", URLEncoder.encode(source, "UTF-8"));
			// A null authChannel is left out of the map rather than sent empty.
			if (authChannel != null) {
				headers.put("authChannel", URLEncoder.encode(authChannel, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// On failure the map is returned with whatever was already added.
			LorviRelLog.logError("getHeaders " + e);
		}
		return headers;
	}

	private LocalProxy(Object obj) {
		this.obj = obj;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Object result = null;
		try {
			LorviRelLog.logError("--before method " + method.getName());
			String connectedType = ConnectionManager.getNetworkState(MainApplication.context);
			System.out.println("--connectedType"+connectedType);
			// The error event is only a notice; the call below still goes ahead without a network.
			if("NETWORK_NONE".equals(connectedType)){
				//网络未连接时的处理
				EventsHandler eventsHandler = EventsHandler.getIntance();
				eventsHandler.setActionEvent(new ErrorEvent(ErrorCode.ERROR_CODE_NOT_NETWORK, null));
				eventsHandler.eventHandler();
			}
			//执行方法
			result = method.invoke(obj, args);
			
		} catch (InvocationTargetException e) {
			LorviRelLog.logError("invoke == InvocationTargetException");
			// The target's own exception is rethrown, so callers see it instead of the reflection
			// wrapper.
			throw e.getTargetException();
		} catch (Exception e) {
			LorviRelLog.logError("invoke == Exception");
			// Covers reflection failures such as access or argument errors.
			throw new RuntimeException("unexpected invocation exception: "
					+ e.getMessage());
		} finally {
			// Runs whether the call returned or threw.
			LorviRelLog.logError("--after method " + method.getName());
		}
		return result;
	}
}
