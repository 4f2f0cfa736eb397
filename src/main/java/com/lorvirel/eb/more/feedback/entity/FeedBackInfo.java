/*
 * Plain holder for one feedback submission: user id, phone number, app version as text, question
 * type code and detail text. The feedback screen fills it through setters before handing it to the
 * send op.
 */
package com.lorvirel.eb.more.feedback.entity;

/**
 * 意见反馈
 */
public class FeedBackInfo {

	private String userId;			//用户Id
	private String appVersion;		//版本信息
	private String userPhoneNo;		//用户手机号
	
	private String questionType;	//问题类型
	private String questionDetail;	//问题内容
	
	/**
	 * The parameter order differs from the field order: type and detail come before version and
	 * phone.
	 */
	public FeedBackInfo(String userId, String questionType,
			String questionDetail,String appVersion, String userPhoneNo) {
		
		this.userId = userId;
		this.questionType = questionType;
		this.questionDetail = questionDetail;
		this.appVersion = appVersion;
		this.userPhoneNo = userPhoneNo;
	}
	
	/**
	 * All fields start null and stay null until their setters are called.
	 */
	public FeedBackInfo() {
		this.appVersion = null;
		this.userId = null;
		this.questionType = null;
		this.questionDetail = null;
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
