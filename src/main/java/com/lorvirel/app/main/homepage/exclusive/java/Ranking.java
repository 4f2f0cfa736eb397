/*
 * Carries only an event code and a questionnaire id, both plain strings that stay null until their
 * setters run; no score data is held.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import java.io.Serializable;

/**
 * 问卷成绩消息（QUESTIONNAIRE_ACHIEVEMENT）。
 */
public class Ranking implements Serializable {

	private String EVENT;
	private String questionnaireId;

	public String getEVENT() {
		return EVENT;
	}

	public void setEVENT(String EVENT) {
		this.EVENT = EVENT;
	}

	public String getQuestionnaireId() {
		return questionnaireId;
	}

	public void setQuestionnaireId(String questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

}
