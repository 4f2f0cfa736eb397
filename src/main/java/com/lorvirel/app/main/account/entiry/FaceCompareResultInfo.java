/*
 * Carries the outcome of a face comparison as a message, an int error value and four further
 * string fields. All six fields are public and also have getters and setters, so direct field
 * writes and setter calls change the same storage. The only constructor takes all six values, so
 * every instance starts fully assigned, though any string may be null.
 */
package com.lorvirel.app.main.account.entiry;

public class FaceCompareResultInfo {
    public String message;
    public int error;
    public String compareTimesNCIIC;
    public String compareSystem;
    public String compareNo;
    public String flag;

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

    /**
     * error is a primitive int, so unlike the string fields it can never be null.
     */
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
