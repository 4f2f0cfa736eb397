/*
 * Payload-free event whose only content is its APP_INIT_FINISH_EVENT tag.
 */
package com.lorvirel.eb.common.event;

public class AppInitFinishEvent extends ActionEvent {


	public AppInitFinishEvent() {
		this.setEventType(ActionEvent.APP_INIT_FINISH_EVENT);
	}
	
}
