/*
 * Wraps one AMapLocationClient that keeps locating in high-accuracy mode with addresses, every
 * 2000 ms, until it is stopped. One listener at a time receives the results.
 */
package com.lorvirel.app.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位服务(高德定位), 在 MainApplication 中创建, 全局一个
 */
public class LocationService {

	private AMapLocationClient client;

	/**
	 * Creating the client and starting or stopping it all lock on this object, so these calls from
	 * different threads do not overlap.
	 */
	private final Object objLock = new Object();

	public LocationService(Context context) {
		synchronized (objLock) {
			client = new AMapLocationClient(context);
			client.setLocationOption(getDefaultOption());
		}
	}

	private AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		// Continuous mode: results keep arriving every interval until stop().
		option.setOnceLocation(false);
		option.setInterval(2000);
		return option;
	}

	/**
	 * 设置定位结果监听(只有一个, 后设置的替换先前的)
	 */
	public void registerListener(AMapLocationListener listener) {
		client.setLocationListener(listener);
	}

	public void unregisterListener(AMapLocationListener listener) {
		client.setLocationListener(null);
	}

	public void start() {
		synchronized (objLock) {
			client.startLocation();
		}
	}

	public void stop() {
		synchronized (objLock) {
			client.stopLocation();
		}
	}
}
