/*
 * Keeps one lazily created shared handler that holds at most one status listener and passes open
 * and close notifications on to it.
 */
package com.lorvirel.eb.account.patternunlocker;

public class PatternUnLockerStatusHandler {
	
	private static PatternUnLockerStatusHandler handler = null;
	private PatternUnLockerStatusListener statusListener = null;
	
	private PatternUnLockerStatusHandler(){}
	
	public static PatternUnLockerStatusHandler getIntance(){
		
		if(handler == null){
			
			handler = new PatternUnLockerStatusHandler();
			
		}
		
		return handler;
	}
	
	/**
	 * Replaces any earlier listener, so only the most recent one receives notifications. If no
	 * listener is registered, both notify methods do nothing.
	 */
	public void registerListener(PatternUnLockerStatusListener lis){
		statusListener = lis;
	}
	
	public void removeListener(){
		statusListener = null;
	}
	
	public void statusIsOpenHandler(){
		
		if(statusListener != null){
			
			statusListener.statusIsOpen();
			
		}
	}
	
	public void statusIsCloseHandler(){
		
		if(statusListener != null){
			
			statusListener.statusIsClose();
			
		}
	}

}
