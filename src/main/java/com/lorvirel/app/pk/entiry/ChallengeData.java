/*
 * Serializable holder for the result of one PK challenge and the answers given in it.
 * ChallengeData pairs a ChallengeResult with an ArrayList of AnswerItem. The ChallengeResult holds
 * both sides' names and scores, the outcome, and the PK and train numbers. Both nested classes are
 * static, so they can be created without an outer instance and serialize on their own. Several
 * values are kept twice, as text and as int, and no setter derives one from the other.
 */
package com.lorvirel.app.pk.entiry;

import java.io.Serializable;
import java.util.ArrayList;

public class ChallengeData implements Serializable {
    /**
     * A fixed id stops a recompiled class from rejecting data serialized earlier, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 3770728135553179702L;
    private ChallengeResult challengeResult;
    /**
     * Stored and returned by reference, so changes made to the list are seen through every holder
     * of it.
     */
    private ArrayList<AnswerItem> answerList;

    public ChallengeResult getChallengeResult() {
        return challengeResult;
    }

    public void setChallengeResult(ChallengeResult challengeResult) {
        this.challengeResult = challengeResult;
    }

    public ArrayList<AnswerItem> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<AnswerItem> answerList) {
        this.answerList = answerList;
    }


    public static class AnswerItem implements Serializable {
        private static final long serialVersionUID = -2894736070057448092L;
        private String subjectNo;
        private String answer;
        private String answerTime;
        /**
         * points and pointsInt, like answerTime and answerTimeInt, are set separately; a caller
         * that changes one must update the other itself.
         */
        private String points;
        private int pointsInt;
        private int answerTimeInt;
        /**
         * Starts at -1, which no list index can take, until setSelPosition is called.
         */
        private int selPosition = -1;

        public int getAnswerTimeInt() {
            return answerTimeInt;
        }

        public void setAnswerTimeInt(int answerTimeInt) {
            this.answerTimeInt = answerTimeInt;
        }

        public int getSelPosition() {
            return selPosition;
        }

        public void setSelPosition(int selPosition) {
            this.selPosition = selPosition;
        }

        public String getSubjectNo() {
            return subjectNo;
        }

        public void setSubjectNo(String subjectNo) {
            this.subjectNo = subjectNo;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public int getPointsInt() {
            return pointsInt;
        }

        public void setPointsInt(int pointsInt) {
            this.pointsInt = pointsInt;
        }
    }

    public static class ChallengeResult implements Serializable {
        private static final long serialVersionUID = 6549251196792796405L;
        private String challenger;
        /**
         * Text form of the score; scoreInt holds the number and is set on its own, as oppoScore
         * and oppopScoreInt are.
         */
        private String score;
        private String isRobot;
        private String opponent;
        private String oppoScore;
        private String result; //结果
        private String pkNo;
        private String trainNo;

        private int scoreInt;
        /**
         * Defaults to 0 while unset, which reads the same as a real score of zero.
         */
        private int oppopScoreInt;

        public int getOppopScoreInt() {
            return oppopScoreInt;
        }

        public void setOppopScoreInt(int oppopScoreInt) {
            this.oppopScoreInt = oppopScoreInt;
        }

        public int getScoreInt() {
            return scoreInt;
        }

        public void setScoreInt(int scoreInt) {
            this.scoreInt = scoreInt;
        }

        public String getChallenger() {
            return challenger;
        }

        public void setChallenger(String challenger) {
            this.challenger = challenger;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsRobot() {
            return isRobot;
        }

        public void setIsRobot(String isRobot) {
            this.isRobot = isRobot;
        }

        public String getOpponent() {
            return opponent;
        }

        public void setOpponent(String opponent) {
            this.opponent = opponent;
        }

        public String getOppoScore() {
            return oppoScore;
        }

        public void setOppoScore(String oppoScore) {
            this.oppoScore = oppoScore;
        }

        public String getPkNo() {
            return pkNo;
        }

        public void setPkNo(String pkNo) {
            this.pkNo = pkNo;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }
    }
}
