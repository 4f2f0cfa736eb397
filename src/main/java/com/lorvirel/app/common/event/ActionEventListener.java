package com.lorvirel.app.common.event;

/**
 * @ClassName: ActionEventListener 
 * @Description: 动作事件监听器
 */

public interface ActionEventListener {
	/**
	 * Called by EventsHandler for every event it dispatches, whatever the type, on the dispatching
	 * thread.
	 */
	public void actionPerformed(ActionEvent e);
}
