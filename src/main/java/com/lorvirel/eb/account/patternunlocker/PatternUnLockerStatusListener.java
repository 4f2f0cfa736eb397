/*
 * Callbacks that the status handler invokes when the unlock status opens or closes.
 */
package com.lorvirel.eb.account.patternunlocker;

public interface PatternUnLockerStatusListener {
	
	public void statusIsOpen();
	
	public void statusIsClose();

}
