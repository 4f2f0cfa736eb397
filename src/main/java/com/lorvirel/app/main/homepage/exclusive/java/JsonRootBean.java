/*
 * Holds a questionnaire message as plain fields: an event code, a questionnaire id, and a Content
 * with its own id and a list of Questions. Everything is a string or a nested bean with getters
 * and setters and no logic, so interpreting type and answer is left to callers.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷消息（START_QUESTIONNAIRE）：questionnaireId 和 content（自定义问卷号与题目列表）。
 * 题目 type 为 "R" 单选、"C" 多选，option1..option10 为选项，answer 为正确答案。
 */
public class JsonRootBean implements Serializable {

	private String EVENT;
	private String questionnaireId;
	/**
	 * Java serialization of this object also walks content and its questions, so Content,
	 * Questions and the list implementation must all be Serializable.
	 */
	private Content content;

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

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Static nested, so it can be created and serialized without an enclosing JsonRootBean.
	 */
	public static class Content implements Serializable {

		private String customQuestionnaireId;
		private List<Questions> questions;

		public String getCustomQuestionnaireId() {
			return customQuestionnaireId;
		}

		public void setCustomQuestionnaireId(String customQuestionnaireId) {
			this.customQuestionnaireId = customQuestionnaireId;
		}

		/**
		 * Returns the stored list itself, so changes made by callers change this object; it is
		 * null when never set.
		 */
		public List<Questions> getQuestions() {
			return questions;
		}

		public void setQuestions(List<Questions> questions) {
			this.questions = questions;
		}

	}

	/**
	 * One question with a fixed ten option slots; any slot never set stays null.
	 */
	public static class Questions implements Serializable {

		private String questionId;
		private String name;
		private String type;
		/**
		 * answer is a plain string; nothing here checks it against the options.
		 */
		private String answer;
		/**
		 * Options are separate fields, not a list, so code that walks them must call option1
		 * through option10 by name.
		 */
		private String option1;
		private String option2;
		private String option3;
		private String option4;
		private String option5;
		private String option6;
		private String option7;
		private String option8;
		private String option9;
		private String option10;

		public String getQuestionId() {
			return questionId;
		}

		public void setQuestionId(String questionId) {
			this.questionId = questionId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAnswer() {
			return answer;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public String getOption1() {
			return option1;
		}

		public void setOption1(String option1) {
			this.option1 = option1;
		}

		public String getOption2() {
			return option2;
		}

		public void setOption2(String option2) {
			this.option2 = option2;
		}

		public String getOption3() {
			return option3;
		}

		public void setOption3(String option3) {
			this.option3 = option3;
		}

		public String getOption4() {
			return option4;
		}

		public void setOption4(String option4) {
			this.option4 = option4;
		}

		public String getOption5() {
			return option5;
		}

		public void setOption5(String option5) {
			this.option5 = option5;
		}

		public String getOption6() {
			return option6;
		}

		public void setOption6(String option6) {
			this.option6 = option6;
		}

		public String getOption7() {
			return option7;
		}

		public void setOption7(String option7) {
			this.option7 = option7;
		}

		public String getOption8() {
			return option8;
		}

		public void setOption8(String option8) {
			this.option8 = option8;
		}

		public String getOption9() {
			return option9;
		}

		public void setOption9(String option9) {
			this.option9 = option9;
		}

		public String getOption10() {
			return option10;
		}

		public void setOption10(String option10) {
			this.option10 = option10;
		}

	}

}
