/*
 * Serializable response holding a result code and one person's PK ranking entry. PersonalPkRanking
 * carries the rank, train, total score, branch and recruit names, challenger and photo id, each
 * through a plain getter and setter. Because it is an inner class, each entry is tied to the
 * PersonalPkInfo that created it.
 */
package com.lorvirel.app.pk.entiry;

import java.io.Serializable;

public class PersonalPkInfo implements Serializable {
    private static final long serialVersionUID = 9195874723569512825L;
    private PersonalPkRanking personalPkRanking;
    /**
     * Kept as text; this class does not interpret it.
     */
    private String resultCode;

    public void setPersonalPkRanking(PersonalPkRanking personalPkRanking) {
        this.personalPkRanking = personalPkRanking;
    }

    public PersonalPkRanking getPersonalPkRanking() {
        return personalPkRanking;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to its enclosing
     * PersonalPkInfo. Outside code needs an outer instance to create one with new. It
     * implements Serializable.
     */
    public class PersonalPkRanking implements Serializable {
        /**
         * ranking and totalScore read 0 until set, so an unset entry looks like rank 0 with a
         * score of 0. Serializing an entry also writes its enclosing PersonalPkInfo through the
         * hidden reference.
         */
        private int ranking;
        private String trainNo;
        private String trainName;
        private int totalScore;
        private String branchName;
        private String recruitName;

        private String challenger;
        private String photoId1;

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setRecruitName(String recruitName) {
            this.recruitName = recruitName;
        }

        public String getRecruitName() {
            return recruitName;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setChallenger(String challenger) {
            this.challenger = challenger;
        }

        public String getChallenger() {
            return challenger;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getRanking() {
            return ranking;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        public String getTrainName() {
            return trainName;
        }

        public String getPhotoId1() {
            return photoId1;
        }

        public void setPhotoId1(String photoId1) {
            this.photoId1 = photoId1;
        }
    }

}
