/*
 * Action event tagged with the service-list-update type that carries one boolean update state,
 * fixed at construction and read through getUpdateState.
 */
package com.lorvirel.eb.base.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class ServiceListUpdateEvent extends ActionEvent{

	private boolean status;
	
	public ServiceListUpdateEvent(boolean status) {
		super();
		setEventType(ActionEvent.SERVICE_EVENT_SERVICE_LIST_UPDATE);
		this.status = status;
	}

	public boolean getUpdateState(){
		return status;
	}
}
