package com.lorvirel.eb.common.network;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * 网络状态, 即 app 的 ConnectionManager, 另有连接类型的编号
 */
public class ConnectionManager extends com.lorvirel.app.common.environment.ConnectionManager {

	/**
	 * 当前连接的类型(ConnectivityManager.TYPE_*: 1 为 WIFI, 0 为移动网络), 无网络时为 -1
	 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info == null || !info.isConnected() ? -1 : info.getType();
	}
}
