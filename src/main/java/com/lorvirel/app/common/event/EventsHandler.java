/*
 * Process-wide registry of ActionEventListener objects that holds one current event and delivers
 * it to them. Senders must call setActionEvent before an eventHandler overload. The overloads
 * deliver the stored event to all listeners, to a listener matched by identity, or to one matched
 * by class name. eventHandler(ActionEvent) broadcasts the event passed in without storing it.
 * Listeners are keyed by class name, so at most one instance per class is kept.
 */
package com.lorvirel.app.common.event;

import android.content.Context;

import com.lorvirel.app.common.utils.LorviRelLog;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************************** 
 * 
 * 事件处理器
 *
 ********************************************************************************************/
public class EventsHandler {
	private List<ActionEventListenerName> list;
	private static EventsHandler handler;
	private ActionEvent e;

	private EventsHandler() {
		list = new ArrayList<ActionEventListenerName>();
		e = new ActionEvent();
	}
	
	public static EventsHandler getIntance(){
		if(handler == null){
			handler = new EventsHandler();
		}
		return handler;
	}

	/**
	 * Registering another instance of an already registered class replaces the old entry and moves
	 * it to the end of the list.
	 */
	public void registerListener(ActionEventListener ael) {
		String name = ael.getClass().toString();

		boolean isHave = false;
		for (int i = 0; i < list.size(); i++) {
			ActionEventListenerName el = list.get(i);
			if (el.listenerName.equals(name)) {
				list.remove(el);
				list.add(new ActionEventListenerName(ael,name));
				isHave = true;
				break;
			}
		}

		if (!isHave) {
			list.add(new ActionEventListenerName(ael,name));
		}
	}

	public void removeListener(ActionEventListener ael) {
		String name = ael.getClass().toString();
		for (int i = 0; i < list.size(); i++) {
			ActionEventListenerName e = list.get(i);
			if (e.listenerName.equals(name)) {
				list.remove(e);
				break;
			}
		}
	}
	
	public void removeAllListener(){
		list.clear();
	}

	public void setActionEvent(ActionEvent e) {
		this.e = e;
	}
	
	public ActionEvent getActionEvent(){
		return e;
	}

	public void eventHandler() {
		for (int i = 0; i < list.size(); i++) {
			ActionEventListener ael = list.get(i).listener;
			if (ael != null) {
				ael.actionPerformed(e);
			}
		}
	}
	
	public void eventHandler(Context  ctx) {
		// 只通知已注册的监听器本身
		for (int i = 0; i < list.size(); i++) {
			// Compares by reference, so the context is notified only if that exact object is
			// registered, and at most once.
			if (list.get(i).listener == ctx) {
				((ActionEventListener)ctx).actionPerformed(e);
				return;
			}
		}
	}
	
	public void eventHandler(ActionEventListener  ael) {
		LorviRelLog.logInfo("eventHandler:list.size()= " + list.size() + "  ael.name=" + ael.getClass().toString());
		for (int i = 0; i < list.size(); i++) {
			ActionEventListener e = list.get(i).listener;
			String name = list.get(i).listenerName;
			// Matches by class name, so the stored instance of that class is notified even when it
			// is not the object passed in.
			if (e != null && name.equals(ael.getClass().toString())) {
				LorviRelLog.logInfo("eventHandler e.getEventType()=" + this.e.getEventType());
				e.actionPerformed(this.e);
			}
		}
	}
	
	public void eventHandler(ActionEvent ae) { 
		for (int i = 0; i < list.size(); i++) {
			ActionEventListener e = list.get(i).listener; 
			LorviRelLog.logInfo("eventHandler e.getEventType()=" + ae.getEventType());
			e.actionPerformed(ae);
		} 
	} 
	
	class ActionEventListenerName{
		ActionEventListener listener;
		String listenerName;
		
		public ActionEventListenerName(ActionEventListener listener, String listenerName) {
			this.listener = listener;
			this.listenerName = listenerName;
		}
		
	}
	
}
