/*
 * Holds one user feedback submission as five strings: user id, question type, question text, app
 * version and phone number. It can be built in one step with every value, or built empty and
 * filled through setters. No method checks or trims what is stored.
 */
package com.lorvirel.app.main.account.entiry;

public class FeedBackInfo {

    private String userId;           // 用户ID

    private String questionType;        // 问题类型

    private String questionDetail;      // 问题内容

    private String appVersion;      //app版本号

    private String userPhoneNo;      //用户手机号码

    /**
     * Arguments follow the field declaration order; because all five are String, swapping two of
     * them still compiles.
     */
    public FeedBackInfo(String userId, String questionType, String questionDetail, String appVersion, String userPhoneNo) {
        this.userId = userId;
        this.questionType = questionType;
        this.questionDetail = questionDetail;
        this.appVersion = appVersion;
        this.userPhoneNo = userPhoneNo;
    }

    /**
     * Setting each field to null matches the defaults Java would already give, so every getter
     * returns null until its setter runs.
     */
    public FeedBackInfo() {
        this.userId = null;
        this.questionType = null;
        this.questionDetail = null;
        this.appVersion = null;
        this.userPhoneNo = null;
    }

    public String getUserPhoneNo() {
        return userPhoneNo;
    }

    public void setUserPhoneNo(String userPhoneNo) {
        this.userPhoneNo = userPhoneNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
