// Stand-in for com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO of the Polyv live
// SDK: a student's answers to a questionnaire, as sent to the live chat.
package com.easefun.polyv.cloudclass.model.answer;

import java.util.ArrayList;

public class PolyvQuestionnaireSocketVO {

	private final String EVENT = "ANSWER_QUESTIONNAIRE";
	private final String questionnaireId;
	private final ArrayList<AnswerBean> answer;
	private String nick;
	private String roomId;
	private String userId;

	public PolyvQuestionnaireSocketVO(String questionnaireId, ArrayList<AnswerBean> answer) {
		this.questionnaireId = questionnaireId;
		this.answer = answer;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "PolyvQuestionnaireSocketVO{EVENT=" + EVENT + ", questionnaireId=" + questionnaireId + ", answer="
				+ answer + ", nick=" + nick + ", roomId=" + roomId + ", userId=" + userId + "}";
	}

	/** The answer to one question. */
	public static class AnswerBean {

		private final String questionId;
		private final String answer;

		public AnswerBean(String questionId, String answer) {
			this.questionId = questionId;
			this.answer = answer;
		}

		public String getAnswer() {
			return answer;
		}

		@Override
		public String toString() {
			return questionId + ":" + answer;
		}
	}
}
