/*
 * Event with no payload whose type is fixed to APP_INIT_FINISH_EVENT (4).
 */
package com.lorvirel.app.common.event;

public class AppInitFinishEvent extends ActionEvent {
	public AppInitFinishEvent(){
		this.setEventType(APP_INIT_FINISH_EVENT);
	}
}
