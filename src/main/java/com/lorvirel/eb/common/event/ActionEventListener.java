package com.lorvirel.eb.common.event;

/**
 * Implemented by receivers registered with EventsHandler. It is called synchronously during
 * dispatch.
 */
public interface ActionEventListener {
	/**
	 * actionPerformed动作触发时间
	 * 
	 * @param event
	 *            事件对象
	 */
	public void actionPerformed(ActionEvent event);
}
