/*
 * Groups one trainee's name, branch and staff number with that trainee's PeopleTrain course
 * records, using plain getters and setters with no checks.
 */
package com.lorvirel.app.main.account.entiry;

import java.util.ArrayList;

public class TrainInfo {

    /**
     * 人员课程
     *
     */
    private static final long  serialVersionUID = 655333;

    /**
     * The setter keeps the caller's list and the getter returns that same reference, so both share
     * one list; the field is null until set.
     */
    private ArrayList<PeopleTrain> peopleTrains;
    private String traineeName;//学员姓名
    private String branchName;//分公司
    private String traineeNo;//学员工号

    public String getTraineeNo() {
        return traineeNo;
    }

    public void setTraineeNo(String traineeNo) {
        this.traineeNo = traineeNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getTraineeName() {
        return traineeName;
    }

    public void setTraineeName(String traineeName) {
        this.traineeName = traineeName;
    }

    public ArrayList<PeopleTrain> getPeopleTrains() {
        return peopleTrains;
    }

    public void setPeopleTrains(ArrayList<PeopleTrain> peopleTrains) {
        this.peopleTrains = peopleTrains;
    }
}
