/*
 * Carries one course record as a Serializable bean: each property is a private field with a plain
 * getter and setter, and nothing is parsed, validated or derived. TrainInfo keeps a list of these
 * for one trainee, and each record in turn holds its own TrainDetailList entries, so the data
 * nests as trainee, then course, then detail. Every field starts as null until its setter runs, so
 * getters on a fresh instance return null.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets a whole record, list included, go through Java serialization,
 * provided the TrainDetailList elements can themselves be serialized.
 */
public class PeopleTrain implements Serializable {

    /**
     * 课程信息
     *
     */
    private static final long  serialVersionUID = 65539;

    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * edits made through either side show in both; no copy is made.
     */
    private ArrayList<TrainDetailList> trainDetailLists;
    private String pkSerial;
    private String detailUrl;
    private String trainName;
    private String visibleDetail;
    private String liveChannel;//直播频道
    private String trainNo;//课程编号
    /**
     * Dates are raw strings in whatever format the data arrives in; nothing here parses them or
     * checks that startDate comes before endDate.
     */
    private String endDate;//结束日期
    private String status;//课程详情
    private String startDate;//开始日期
    /**
     * Separate from headTeacher below even though both carry the same comment: each has its own
     * accessors, and setting one leaves the other unchanged.
     */
    private String headteacherName;//班主任
    /**
     * Flags such as this one, isStartExam, onLine and hasDXTest are strings rather than booleans,
     * so callers compare text values that this bean does not define.
     */
    private String isStartQuestion;//是否开始答疑
    private String isStartExam;//是否开始考试
    private String trainType;//课程类型

    private String courseUrl;//课程链接
    private String openType;//简单双班类型
    private String onLine;//是否可线上答疑
    /**
     * Counts are strings as well, so arithmetic needs a parse by the caller, which fails on null
     * or non-numeric text.
     */
    private String homeWorkCount;//作业份数
    private String courseCount;//排课第几天
    private String headTeacher;//班主任
    private String lastTime;
    /**
     * Link fields are stored as given; this class never builds or checks them.
     */
    private String attendanceUrl;//考勤链接
    private String hasDXTest;//是否有订心考试
    private String DXTestUrl;//订心考试链接

    public String getIsStartExam() {
        return isStartExam;
    }

    public void setIsStartExam(String isStartExam) {
        this.isStartExam = isStartExam;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getHeadteacherName() {
        return headteacherName;
    }

    public void setHeadteacherName(String headteacherName) {
        this.headteacherName = headteacherName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsStartQuestion() {
        return isStartQuestion;
    }

    public void setIsStartQuestion(String isStartQuestion) {
        this.isStartQuestion = isStartQuestion;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }



    public String getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public ArrayList<TrainDetailList> getTrainDetailLists() {
        return trainDetailLists;
    }

    public void setTrainDetailLists(ArrayList<TrainDetailList> trainDetailLists) {
        this.trainDetailLists = trainDetailLists;
    }

    public String getPkSerial() {
        return pkSerial;
    }

    public void setPkSerial(String pkSerial) {
        this.pkSerial = pkSerial;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getVisibleDetail() {
        return visibleDetail;
    }

    public void setVisibleDetail(String visibleDetail) {
        this.visibleDetail = visibleDetail;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOnLine() {
        return onLine;
    }

    public void setOnLine(String onLine) {
        this.onLine = onLine;
    }

    public String getHomeWorkCount() {
        return homeWorkCount;
    }

    public void setHomeWorkCount(String homeWorkCount) {
        this.homeWorkCount = homeWorkCount;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public String getHeadTeacher() {
        return headTeacher;
    }

    public void setHeadTeacher(String headTeacher) {
        this.headTeacher = headTeacher;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getAttendanceUrl() {
        return attendanceUrl;
    }

    public void setAttendanceUrl(String attendanceUrl) {
        this.attendanceUrl = attendanceUrl;
    }

    /**
     * Bean introspection names this property DXTestUrl, not dXTestUrl, because a name whose first
     * two letters are capitals keeps its case when decapitalised.
     */
    public String getDXTestUrl() {
        return DXTestUrl;
    }

    public void setDXTestUrl(String DXTestUrl) {
        this.DXTestUrl = DXTestUrl;
    }

    public String getHasDXTest() {
        return hasDXTest;
    }

    public void setHasDXTest(String hasDXTest) {
        this.hasDXTest = hasDXTest;
    }
}
