/*
 * Serializable row of a class PK ranking that also serves as its own container: totalPkRanking
 * holds a list of the same type, so one object can carry the whole ranking. PkRankingAdapter shows
 * totalScore, ranking, recruitName and photoId1 from each row.
 */
package com.lorvirel.app.pk.entiry;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassPkRankingInfo implements Serializable {
    private static final long serialVersionUID = 3104684138814169427L;
    private String branchName;
    private String recruitName;
    private String trainName;
    private String photoId1;
    /**
     * The int fields read 0 when never set.
     */
    private int ROWNO;
    private int totalScore;
    /**
     * PkRankingAdapter gives ranks 1, 2 and 3 medal images and shows any other value as a plain
     * number.
     */
    private int ranking;
    /**
     * Rows inside this list can carry their own list in turn; nothing here limits the nesting.
     */
    private ArrayList<ClassPkRankingInfo> totalPkRanking;

    public String getPhotoId1() {
        return photoId1;
    }

    public void setPhotoId1(String photoId1) {
        this.photoId1 = photoId1;
    }

    public ArrayList<ClassPkRankingInfo> getTotalPkRanking() {
        return totalPkRanking;
    }

    public void setTotalPkRanking(ArrayList<ClassPkRankingInfo> totalPkRanking) {
        this.totalPkRanking = totalPkRanking;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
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

    public void setROWNO(int rowno) {
        ROWNO = rowno;
    }

    public int getROWNO() {
        return ROWNO;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRanking() {
        return ranking;
    }
}
