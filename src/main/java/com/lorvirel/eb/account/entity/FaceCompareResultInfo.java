/*
 * Holds the result of a face comparison as a plain mutable object. The constructor fills all six
 * fields at once, and each field can then be read or replaced either directly, since all are
 * public, or through its matching getter and setter.
 */
package com.lorvirel.eb.account.entity;

public class FaceCompareResultInfo {

    public String message;
    /**
     * The only numeric field; the other five are strings and hold whatever the constructor or a
     * setter was given, null included.
     */
    public int error;
    public String compareTimesNCIIC;
    public String compareSystem;
    public String compareNo;
    public String flag;

    /**
     * Stores each argument as given, without checks.
     */
    public FaceCompareResultInfo(String message, int error, String compareTimesNCIIC, String compareSystem, String compareNo, String flag) {
        this.message = message;
        this.error = error;
        this.compareTimesNCIIC = compareTimesNCIIC;
        this.compareSystem = compareSystem;
        this.compareNo = compareNo;
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getCompareTimesNCIIC() {
        return compareTimesNCIIC;
    }

    public void setCompareTimesNCIIC(String compareTimesNCIIC) {
        this.compareTimesNCIIC = compareTimesNCIIC;
    }

    public String getCompareSystem() {
        return compareSystem;
    }

    public void setCompareSystem(String compareSystem) {
        this.compareSystem = compareSystem;
    }

    public String getCompareNo() {
        return compareNo;
    }

    public void setCompareNo(String compareNo) {
        this.compareNo = compareNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
