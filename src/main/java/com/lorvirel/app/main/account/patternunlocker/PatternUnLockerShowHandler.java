/*
 * Keeps one PatternUnLockerShowListener in a lazily created shared instance and forwards each
 * patternUnLockerShowHandler call to it. Registering replaces any earlier listener, removeListener
 * drops it, and a call made while no listener is set does nothing.
 */
package com.lorvirel.app.main.account.patternunlocker;

public class PatternUnLockerShowHandler {
    private static PatternUnLockerShowHandler handler;

    private PatternUnLockerShowListener patternUnLockerShowListener = null;

    private PatternUnLockerShowHandler(){

    }

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static PatternUnLockerShowHandler getIntance(){
        if(handler == null){
            handler = new PatternUnLockerShowHandler();
        }
        return handler;
    }

    public void registerListener(PatternUnLockerShowListener patternUnLockerShowListener){
        this.patternUnLockerShowListener = patternUnLockerShowListener;
    }

    public void removeListener(){
        this.patternUnLockerShowListener = null;
    }


    public void patternUnLockerShowHandler(){
        if(this.patternUnLockerShowListener != null) {
            this.patternUnLockerShowListener.patternUnLockerShow();
        }
    }


}
