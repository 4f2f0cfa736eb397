/*
 * Plain holder for an attendance configuration: branch and group identity, an attendance range, an
 * AddressList, separate morning and afternoon DetailList objects, and three time values each for
 * the start and end of work. Each value is set and read through a matching setter and getter. No
 * method parses, validates or relates one field to another, so a start-window bound later than its
 * end, or a null detail list, is stored as given. Callers that need the times as real times must
 * parse the strings themselves.
 */
package com.lorvirel.app.main.account.entiry;

import com.lorvirel.app.main.account.event.AddressList;

public class Checking {
    // 地址信息
    private AddressList addressList;
    // 考勤范围
    private String attendrange;
    // 机构代码
    private String branchCode;
    // 机构名称
    private String branchName;
    // 创建日期和时间
    private String createdDate_time;
    // 上午、下午明细
    private DetailList detailListAm;
    /**
     * Afternoon counterpart of detailListAm. The lowercase "pm" carries into getDetailListpm and
     * setDetailListpm, so callers must use that exact spelling.
     */
    private DetailList detailListpm;
    // 群id
    private String groupId;
    // 群名称
    private String groupName;
    // 下班时间结束
    private String endWorkEnd;
    // 下班时间起始
    private String endWorkStart;
    // 下班时间
    private String workEnd;
    // 上班时间结束
    private String startWorkEnd;
    // 上班时间起始
    private String startWorkStart;
    // 上班时间
    private String workStart;

    /**
     * Returns the raw string stored by setEndWorkStart, or null if it was never set; the other
     * time getters behave the same way.
     */
    public String getEndWorkStart() {
        return endWorkStart;
    }

    public void setEndWorkStart(String endWorkStart) {
        this.endWorkStart = endWorkStart;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getStartWorkStart() {
        return startWorkStart;
    }

    public void setStartWorkStart(String startWorkStart) {
        this.startWorkStart = startWorkStart;
    }

    public String getEndWorkEnd() {
        return endWorkEnd;
    }

    public void setEndWorkEnd(String endWorkEnd) {
        this.endWorkEnd = endWorkEnd;
    }

    public String getCreatedDate_time() {
        return createdDate_time;
    }

    public void setCreatedDate_time(String createdDate_time) {
        this.createdDate_time = createdDate_time;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getWorkEnd() {
        return workEnd;
    }

    public void setWorkEnd(String workEnd) {
        this.workEnd = workEnd;
    }

    public String getStartWorkEnd() {
        return startWorkEnd;
    }

    public void setStartWorkEnd(String startWorkEnd) {
        this.startWorkEnd = startWorkEnd;
    }

    public String getAttendrange() {
        return attendrange;
    }

    public void setAttendrange(String attendrange) {
        this.attendrange = attendrange;
    }

    public String getWorkStart() {
        return workStart;
    }

    public void setWorkStart(String workStart) {
        this.workStart = workStart;
    }

    public AddressList getAddressList() {
        return addressList;
    }

    public void setAddressList(AddressList addressList) {
        this.addressList = addressList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public DetailList getDetailListAm() {
        return detailListAm;
    }

    /**
     * The parameter is named detailList but is written only to detailListAm; the afternoon list
     * changes only through setDetailListpm.
     */
    public void setDetailListAm(DetailList detailList) {
        this.detailListAm = detailList;
    }

    public DetailList getDetailListpm() {
        return detailListpm;
    }

    public void setDetailListpm(DetailList detailListpm) {
        this.detailListpm = detailListpm;
    }
}
