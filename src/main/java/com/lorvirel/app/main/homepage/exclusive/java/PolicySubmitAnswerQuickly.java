/*
 * Holds one quick-answer submission: the event name, the quicklyId that matches the field of the
 * same name in the quick-answer messages, useTime as a long, and organization. It has only plain
 * getters and setters. Unlike the two message classes, it does not implement Serializable.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

/**
 * 提交回答
 */

public class PolicySubmitAnswerQuickly {

    private String EVENT;
    private String quicklyId;
    private long useTime;
    private String organization;

    public String getEVENT() {
        return EVENT;
    }

    public void setEVENT(String EVENT) {
        this.EVENT = EVENT;
    }

    public String getQuicklyId() {
        return quicklyId;
    }

    public void setQuicklyId(String quicklyId) {
        this.quicklyId = quicklyId;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
