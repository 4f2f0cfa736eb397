/*
 * Process-wide event bus: listeners register once per class, and a sender stores an event with
 * setActionEvent and then calls an eventHandler overload to deliver it. The stored event stays
 * until replaced, so the set-then-dispatch order matters. Dispatch runs on the caller's thread, in
 * list order.
 */
package com.lorvirel.eb.common.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventsHandler {

	private ActionEvent e;
	private List<ActionEventListenerName> list;
	/**
	 * Created lazily by getIntance on first use.
	 */
	private static EventsHandler handler = null;

	private EventsHandler() {
		list = new ArrayList<ActionEventListenerName>();
		// Placeholder so eventHandler never starts with a null event; its type is 0.
		e = new ActionEvent();
	}

	public static EventsHandler getIntance() {
		if (handler == null) {
			handler = new EventsHandler();
		}
		return handler;
	}

	// 同一类的监听器只保留最新注册的一个
	public void registerListener(ActionEventListener ael) {
		// Identity is the class name, so a new instance of a registered class replaces the old one
		// and moves to the end. Example: registering X1, Y, X2 of classes X, Y, X leaves [Y, X2].
		String aelName = ael.getClass().toString();
		for(int i=0;i<list.size();i++){
			ActionEventListenerName a= list.get(i);
			if(a.listenerName.equals(aelName)){
				list.remove(a);
				list.add( new ActionEventListenerName(ael, aelName));
				return;
			}
		}
		list.add( new ActionEventListenerName(ael, aelName));
	}
	
	class ActionEventListenerName {
		public ActionEventListenerName(ActionEventListener l, String name) {
			this.listener = l;
			this.listenerName = name;
		}
		ActionEventListener listener;
		String listenerName;
	}

	/**
	 * Also matches by class, so any instance of the registered class removes the registered one.
	 */
	public void removeListener(ActionEventListener ael) {
		String aelName = ael.getClass().toString();
		for(int i=0;i<list.size();i++){
			ActionEventListenerName a= list.get(i);
			if(a.listenerName.equals(aelName)){
				list.remove(a);
				return;
			}
		}
	}
	
	public void removeAllListener(){
		list.clear();
	}

	public void setActionEvent(ActionEvent e) {
		this.e = e;
	}

	public ActionEvent getActionEvent() {
		return this.e;
	}

	public void eventHandler() {
		ActionEventListener a;
		for (int i = 0; i < list.size(); i++) {
			a = list.get(i).listener;
			if(a!=null){
				Log.i("sino","eventHandler e.getEventType()="+e.getEventType());
				a.actionPerformed(e);
			}
		}	
	}

	public void eventHandler(Context context) {
		ActionEventListener a;
		for (int i = 0; i < list.size(); i++) {
			// Compares by reference, so only a Context that itself registered receives the event,
			// at most once.
			if(list.get(i).listener == context){
				a = (ActionEventListener) context;
				Log.i("sino","eventHandler e.getEventType()="+e.getEventType());
				a.actionPerformed(e);
				return;
			}
		}
	}
	
	/**
	 * Delivers to the registered listener of ael's class, which may be a different instance than
	 * ael.
	 */
	public void eventHandler(ActionEventListener ael) {
		ActionEventListener a;
		String name ;
		Log.i("sino","eventHandler:list.size()= "+list.size()+"  ael.name="+ael.getClass().toString());
		for (int i = 0; i < list.size(); i++) {
			a = list.get(i).listener;
			name = list.get(i).listenerName;
			if(a!=null && name.equals(ael.getClass().toString())){
				Log.i("sino","eventHandler e.getEventType()="+e.getEventType());
				a.actionPerformed(e);
			}
		}	
	}

	/**
	 * Delivers the argument, which shadows the field, and leaves the stored event unchanged.
	 */
	public void eventHandler(ActionEvent e) {
		ActionEventListener a;
		for (int i = 0; i < list.size(); i++) {
			a = list.get(i).listener;
			Log.i("sino","eventHandler e.getEventType()="+e.getEventType());
			a.actionPerformed(e);
		}
	}
}
