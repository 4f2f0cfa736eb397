/*
 * Single callback that PatternUnLockerShowHandler forwards its calls to.
 */
package com.lorvirel.app.main.account.patternunlocker;

public interface PatternUnLockerShowListener {
    void patternUnLockerShow();
}
