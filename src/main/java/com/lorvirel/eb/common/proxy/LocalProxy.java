/*
 * Wraps an object in a dynamic proxy so that every call through its interfaces first checks
 * network state. When there is no network it publishes an ErrorEvent through the EventsHandler
 * singleton, then calls the real method anyway and logs before and after each call.
 */
package com.lorvirel.eb.common.proxy;

import android.content.Context;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ErrorCode;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.network.ConnectionManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 按对象的接口生成代理, 每次调用前先检查网络
 */
public class LocalProxy implements InvocationHandler {

	/**
	 * Target that every proxied call is forwarded to.
	 */
	private Object obj;

	/**
	 * 创建代理对象(只能转换成 obj 实现的接口)
	 */
	public static Object newInstance(Object obj, Context con) {
		// getInterfaces lists only interfaces the object's own class declares directly, so only
		// those can be cast from the proxy.
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(),
				obj.getClass().getInterfaces(), new LocalProxy(obj));
	}

	private LocalProxy(Object obj) {
		this.obj = obj;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Object result = null;
		try {
			LorviRelLog.logInfo("--before method " + method.getName());
			String connectedType = ConnectionManager.getNetworkState(MainApplication.context);
			// 网络未连接时发出错误事件, 方法仍然执行
			if (ConnectionManager.NETWORK_NONE.equals(connectedType)) {
				EventsHandler eventsHandler = EventsHandler.getIntance();
				eventsHandler.setActionEvent(new ErrorEvent(ErrorCode.ERROR_CODE_NOT_NETWORK, null));
				eventsHandler.eventHandler();
			}
			// 执行方法
			result = method.invoke(obj, args);
		} catch (InvocationTargetException e) {
			LorviRelLog.logError("invoke == InvocationTargetException");
			// Unwraps the reflective wrapper so callers see the exception the target method threw.
			throw e.getTargetException();
		} catch (Exception e) {
			LorviRelLog.logError("invoke == Exception");
			// Any other exception, including from the network check or event dispatch, becomes a
			// RuntimeException with its message.
			throw new RuntimeException("unexpected invocation exception: "
					+ e.getMessage());
		} finally {
			// Logs after the call whether it returned or threw.
			LorviRelLog.logInfo("--after method " + method.getName());
		}
		return result;
	}
}
