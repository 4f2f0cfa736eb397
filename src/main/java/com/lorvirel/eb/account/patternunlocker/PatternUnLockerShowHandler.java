/*
 * A lazily created singleton that holds at most one PatternUnLockerShowListener and forwards
 * patternUnLockerShowHandler to it, doing nothing while none is registered. Calling
 * registerListener again replaces the earlier listener.
 */
package com.lorvirel.eb.account.patternunlocker;

public class PatternUnLockerShowHandler {
	private static PatternUnLockerShowHandler handler = null;
	private PatternUnLockerShowListener patternUnLockerShowListener = null;
	
	private PatternUnLockerShowHandler(){
		
	}
	
	public static PatternUnLockerShowHandler getIntance(){
		if(handler == null){
			handler = new PatternUnLockerShowHandler();
		}
		return handler;
	}
	
	public void registerListener(PatternUnLockerShowListener listener){
		this.patternUnLockerShowListener = listener;
	}
	
	public void removeListener(){
		this.patternUnLockerShowListener = null;
	}
	
	public void patternUnLockerShowHandler(){
		if(this.patternUnLockerShowListener != null){
			this.patternUnLockerShowListener.patternUnLockerShow();
		}
	}
	
}
