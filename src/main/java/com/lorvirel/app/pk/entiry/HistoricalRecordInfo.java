/*
 * Serializable PK history record that doubles as its own container. PKHistoryDialog reads
 * historicalRecordList from the outer object and pkTime and score from each element, showing both
 * strings unchanged.
 */
package com.lorvirel.app.pk.entiry;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoricalRecordInfo implements Serializable {
    private static final long serialVersionUID = 7991921042286422290L;
    private String score;//	得分
    private String pkTime;//	申请或应战时间
    /**
     * PKHistoryDialog.initData calls size on this list, so it must be set before that dialog is
     * created.
     */
    private ArrayList<HistoricalRecordInfo> historicalRecordList;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPkTime() {
        return pkTime;
    }

    public void setPkTime(String pkTime) {
        this.pkTime = pkTime;
    }

    public ArrayList<HistoricalRecordInfo> getHistoricalRecordList() {
        return historicalRecordList;
    }

    public void setHistoricalRecordList(ArrayList<HistoricalRecordInfo> historicalRecordList) {
        this.historicalRecordList = historicalRecordList;
    }
}
