/*
 * Serializable bean for one suggested question, stored in RobotAnswer's gusList; it must stay
 * Serializable for a RobotAnswer to serialize. Its id is a String, unlike the int answer id.
 */
package com.lorvirel.app.third.onlineservice.aidl;

import java.io.Serializable;

/**
 * 推荐给用户的一个问题：问题文字、说明和问题编号。
 */
public class SeedQuestion implements Serializable {

	private String question;
	private String doc;
	private String qId;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getDoc() {
		return doc;
	}

	public void setDoc(String doc) {
		this.doc = doc;
	}

	public String getqId() {
		return qId;
	}

	public void setqId(String qId) {
		this.qId = qId;
	}

}
