/*
 * Public-field holder for one question, its ids and its result text; questioAnswer starts as an
 * empty, synchronized Vector of AnswerInfo.
 */
package com.lorvirel.app.main.account.entiry;

import java.util.Vector;

public class QuestionInfos {

    public String  questionTitle;
    public String  questionId;
    public String  paperId;
    public String  results;
    public String  results_desc;
    public Vector<AnswerInfo> questioAnswer  = new Vector<AnswerInfo>();

}
