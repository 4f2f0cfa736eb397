/*
 * Holds one quick-answer (抢答) message: the event name, quicklyId, an int limitTime, a string
 * timestamp, sessionId and overTime. It has only plain getters and setters, with no validation or
 * derived values. It implements Serializable, so instances can be written with Java serialization.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import java.io.Serializable;

/**
 * 抢答
 */

public class PolicyAnswerQuickly implements Serializable {
    private String EVENT;
    private String quicklyId;
    /**
     * limitTime and overTime are separate ints, and nothing here ties one to the other.
     */
    private int limitTime;
    /**
     * The timestamp is kept as a String and is never parsed here.
     */
    private String  timestamp;
    private String sessionId;
    private int overTime;//已经结束了的时间

    public String getEVENT() {
        return EVENT;
    }

    public void setEVENT(String EVENT) {
        this.EVENT = EVENT;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getQuicklyId() {
        return quicklyId;
    }

    public void setQuicklyId(String quicklyId) {
        this.quicklyId = quicklyId;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }
}
