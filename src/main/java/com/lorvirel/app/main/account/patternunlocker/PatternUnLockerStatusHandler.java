/*
 * Keeps one PatternUnLockerStatusListener in a lazily created shared instance. statusIsOpenHandler
 * and statusIsCloseHandler call statusIsOpen and statusIsClose on it, or do nothing when none is
 * set. Registering replaces the previous listener, and removeListener clears it.
 */
package com.lorvirel.app.main.account.patternunlocker;

public class PatternUnLockerStatusHandler {
    private static PatternUnLockerStatusHandler handler;

    private PatternUnLockerStatusListener statusListener = null;

    private PatternUnLockerStatusHandler(){

    }

    public static PatternUnLockerStatusHandler getIntance(){
        if(handler == null){
            handler = new PatternUnLockerStatusHandler();
        }
        return handler;
    }

    public void registerListener(PatternUnLockerStatusListener statusListener){
        this.statusListener = statusListener;
    }

    public void removeListener(){
        this.statusListener = null;
    }

    public void statusIsOpenHandler(){
        if(this.statusListener != null) {
            this.statusListener.statusIsOpen();
        }
    }
    public void statusIsCloseHandler(){
        if(this.statusListener != null) {
            this.statusListener.statusIsClose();
        }
    }

}
