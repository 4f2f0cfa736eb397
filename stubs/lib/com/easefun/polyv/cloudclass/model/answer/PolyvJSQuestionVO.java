// Stand-in for com.easefun.polyv.cloudclass.model.answer.PolyvJSQuestionVO of the Polyv live SDK: a
// student's answer to a quiz question (the app sends it without content).
package com.easefun.polyv.cloudclass.model.answer;

public class PolyvJSQuestionVO {
}
