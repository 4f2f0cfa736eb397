/*
 * start() gets the app-wide LocationService, registers this object as its listener and starts it.
 * Every result is turned into a LocationBean and published as a LocationFinishEvent through
 * EventsHandler.
 */
package com.lorvirel.app.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 * 定位: 通过 MainApplication 的 LocationService 定位, 每次结果以 LocationFinishEvent 广播
 */
public class MyLocation implements AMapLocationListener {

	private LocationService locationService;

	public void start() {
		// locationService stays null until start(), so stop() does nothing before that.
		locationService = MainApplication.context.locationService;
		locationService.registerListener(this);
		locationService.start();
	}

	public void stop() {
		if (locationService != null) {
			locationService.unregisterListener(this);
			locationService.stop();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Success needs a non-null location and error code 0. On failure an empty bean is still
		// published, with the flag false.
		boolean flag = location != null && location.getErrorCode() == 0;
		LocationBean bean = new LocationBean();
		if (flag) {
			bean.latitude = String.valueOf(location.getLatitude());
			bean.longitude = String.valueOf(location.getLongitude());
			bean.radius = String.valueOf(location.getAccuracy());
			bean.addrStr = location.getAddress();
			// Both address fields get the same address string; country, city and the other fields
			// are left null.
			bean.locationDes = location.getAddress();
		} else if (location != null) {
			LorviRelLog.logError("location error " + location.getErrorCode() + " " + location.getErrorInfo());
		}
		EventsHandler eventsHandler = EventsHandler.getIntance();
		eventsHandler.setActionEvent(new LocationFinishEvent(flag, bean));
		eventsHandler.eventHandler();
	}
}
