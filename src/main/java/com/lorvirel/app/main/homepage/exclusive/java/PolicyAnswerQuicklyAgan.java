/*
 * Holds the same six quick-answer fields as PolicyAnswerQuickly, plus answerNum, the count of
 * people answering, and roomId. It is a separate class rather than a subclass, so an instance
 * cannot be passed where a PolicyAnswerQuickly is expected, and copying data between the two has
 * to be done field by field. It has only plain getters and setters and implements Serializable.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import java.io.Serializable;

/**
 * 抢答（含答题人数和房间）
 */

public class PolicyAnswerQuicklyAgan implements Serializable {

    private String EVENT;
    private String quicklyId;
    private int limitTime;
    private String  timestamp;
    private String sessionId;
    private int overTime;//已经结束了的时间
    /**
     * answerNum is an int that defaults to 0 until set, so 0 cannot be told apart from "not
     * supplied".
     */
    private int answerNum;//答题人数
    private String roomId;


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

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
