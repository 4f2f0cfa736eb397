/*
 * Plain holder that pairs one question the teacher set with the answer data for it, including what
 * the teacher and the user entered. It only has getters and setters with no checks, so either
 * field stays null until it is set.
 */
package com.lorvirel.app.third.televiselive;

import com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO;
import com.lorvirel.app.main.homepage.exclusive.java.JsonRootBean;

public class ClassTestResult {

    //老师出的题
    private JsonRootBean.Questions questions;

    //老师以及用户输入的答案
    private PolyvQuestionnaireSocketVO.AnswerBean answerBean;

    public PolyvQuestionnaireSocketVO.AnswerBean getAnswerBean() {
        return answerBean;
    }

    public void setAnswerBean(PolyvQuestionnaireSocketVO.AnswerBean answerBean) {
        this.answerBean = answerBean;
    }

    public JsonRootBean.Questions getQuestions() {
        return questions;
    }

    public void setQuestions(JsonRootBean.Questions questions) {
        this.questions = questions;
    }

}
