/*
 * Plain holder grouping one record id with the ViewInfo and the list of EventInfo collected for a
 * user behavior record; it has no logic beyond getters and setters.
 */
package com.lorvirel.app.common.environment;

import com.lorvirel.app.common.userbehavior.EventInfo;
import com.lorvirel.app.common.userbehavior.ViewInfo;

import java.util.List;

/**
 *
 * 用户行为数据收集
 */

public class UserBehavior {

    private String recordId; //record_id
    private ViewInfo viewInfo;
    /**
     * Stored by reference: the setter keeps the caller's list rather than a copy.
     */
    private List<EventInfo> eventInfoList;



    public ViewInfo getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(ViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    public List<EventInfo> getEventInfoList() {
        return eventInfoList;
    }

    public void setEventInfoList(List<EventInfo> eventInfoList) {
        this.eventInfoList = eventInfoList;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
