/*
 * Holds one PK quiz question as the server sends it, along with match details such as the opponent
 * and the score, and can carry a nested list of more questions of the same type. The setters store
 * values and the getters return them unchanged; nothing checks or converts them.
 * getPkSubjectAnwerItem turns the four option strings into selectable answer items and skips any
 * option that is null. The inner item class records whether one choice is selected. Because the
 * class implements Serializable, an instance can go through Java serialization together with its
 * nested question list.
 */
package com.lorvirel.app.pk.entiry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * PK题目信息
 */
public class PkSubjectInfo implements Serializable{

    /**
     * Fixed serialization id; if it changes, instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1006058087807486759L;
    private String content; //题目内容
    private String option1; //选项A内容
    private String option2; //选项B内容
    private String option3; //选项C内容
    private String option4; //选项D内容
    private String subjectNo; //题目编号
    private int answerTime;  //答题时限
    private String answer; // 准确答案
    private String answered; // 后台返回用户是否已经回答过
    private String opponent; // 对手姓名
    private String againstScore; // 对抗得分
    /**
     * Numeric score kept apart from the againstScore string; nothing here derives one from the
     * other, so callers must set each one.
     */
    private int againstScoreInt;
    /**
     * Starts null, so check it before iterating. toString prints this list, which in turn prints
     * each contained question's own toString.
     */
    private ArrayList<PkSubjectInfo> pkSubjectList = null;

    public int getAgainstScoreInt() {
        return againstScoreInt;
    }

    public void setAgainstScoreInt(int againstScoreInt) {
        this.againstScoreInt = againstScoreInt;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }
    public void setOption1(String option1) {
        this.option1 = option1;
    }
    public String getOption1() {
        return option1;
    }
    public void setOption2(String option2) {
        this.option2 = option2;
    }
    public String getOption2() {
        return option2;
    }
    public void setOption3(String option3) {
        this.option3 = option3;
    }
    public String getOption3() {
        return option3;
    }
    public void setOption4(String option4) {
        this.option4 = option4;
    }
    public String getOption4() {
        return option4;
    }
    public void setSubjectNo(String subjectNo) {
        this.subjectNo = subjectNo;
    }
    public String getSubjectNo() {
        return subjectNo;
    }
    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }
    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

    public String getAnswered() {
        return answered;
    }

    public ArrayList<PkSubjectInfo> getPkSubjectList() {
        return pkSubjectList;
    }

    public void setPkSubjectList(ArrayList<PkSubjectInfo> pkSubjectList) {
        this.pkSubjectList = pkSubjectList;
    }

    public String getOpponent() {
        return opponent;
    }

    public void setOpponent(String opponent) {
        this.opponent = opponent;
    }

    public String getAgainstScore() {
        return againstScore;
    }

    public void setAgainstScore(String againstScore) {
        this.againstScore = againstScore;
    }

    /**
     * Builds a new list on every call, so selection flags set on items from an earlier call are
     * lost. Options are checked from option1 to option4, and a null option is dropped with no
     * placeholder: if option3 is null, the list has three items and option4 sits at index 2. An
     * empty-string option is still added. If all four options are null, the result is an empty
     * list, never null.
     */
    public ArrayList<PkSubjectAnwerItem> getPkSubjectAnwerItem(){

        ArrayList<PkSubjectAnwerItem> list = new ArrayList<>();

        if(getOption1() != null){
            list.add(new PkSubjectAnwerItem(getOption1(), false));
        }

        if(getOption2() != null){
            list.add(new PkSubjectAnwerItem(getOption2(), false));
        }

        if(getOption3() != null){
            list.add(new PkSubjectAnwerItem(getOption3(), false));
        }

        if(getOption4() != null){
            list.add(new PkSubjectAnwerItem(getOption4(), false));
        }

        return  list;
    }
    @Override
    public String toString() {
        return "PkSubjectInfo{" +
                "pkSubjectList=" + pkSubjectList +
                ", opponent='" + opponent + '\'' +
                ", againstScore='" + againstScore + '\'' +
                ", content='" + content + '\'' +
                ", option1='" + option1 + '\'' +
                ", option2='" + option2 + '\'' +
                ", option3='" + option3 + '\'' +
                ", option4='" + option4 + '\'' +
                ", subjectNo='" + subjectNo + '\'' +
                ", answerTime=" + answerTime +
                ", answer='" + answer + '\'' +
                ", answered='" + answered + '\'' +
                '}';
    }


    /**
     * Non-static inner class, so each item keeps a reference to the PkSubjectInfo that created it
     * and can only be built through such an instance.
     */
    public class PkSubjectAnwerItem{

        private String option;
        private boolean selFlag = false;
        public PkSubjectAnwerItem(String option, boolean selFlag){
            this.option = option;
            this.selFlag = selFlag;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public boolean isSelFlag() {
            return selFlag;
        }

        public void setSelFlag(boolean selFlag) {
            this.selFlag = selFlag;
        }
    }
}
