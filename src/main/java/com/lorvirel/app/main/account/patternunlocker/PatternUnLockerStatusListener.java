/*
 * Pair of callbacks that PatternUnLockerStatusHandler calls, one for each of its two status
 * methods.
 */
package com.lorvirel.app.main.account.patternunlocker;

public interface PatternUnLockerStatusListener {
    void statusIsOpen();
    void statusIsClose();
}
