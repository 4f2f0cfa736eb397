/*
 * Holds one answer's text, order, prompt words and expectation flag as public strings.
 */
package com.lorvirel.app.main.account.entiry;

public class AnswerInfo {
    public String markedWords;

    //答案
    public String answers;
    public String answerOrder;
    // 用户是否期望
    public String isExpect;
}
