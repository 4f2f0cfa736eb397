/*
 * A callback that PatternUnLockerShowHandler invokes and that PatternUnLockerServer implements.
 */
package com.lorvirel.eb.account.patternunlocker;

public interface PatternUnLockerShowListener {
	void patternUnLockerShow();
}
