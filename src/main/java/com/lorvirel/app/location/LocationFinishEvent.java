/*
 * Wraps a location result as an ActionEvent of type LOCATION_FINISH_EVENT; flag and the inherited
 * isOk both take the success value.
 */
package com.lorvirel.app.location;

import com.lorvirel.app.common.event.ActionEvent;

/**
 * 定位完成事件; flag 为 true 时定位成功
 */
public class LocationFinishEvent extends ActionEvent {

	public boolean flag;

	public LocationBean locationBean;

	public LocationFinishEvent(boolean flag, LocationBean locationBean) {
		this.flag = flag;
		this.isOk = flag;
		this.locationBean = locationBean;
		this.setEventType(ActionEvent.LOCATION_FINISH_EVENT);
	}
}
