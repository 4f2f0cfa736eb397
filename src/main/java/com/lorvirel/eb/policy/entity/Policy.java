/*
 * Holds one policy's summary data: policy number, main product name, premium, effect date, status
 * code and an optional start and end date. Dates and the product name are strings stored exactly
 * as given, and the premium is a float. The fields are public and also have getters and setters,
 * so direct writes and setter calls change the same state. PolicyDetail embeds a Policy, and the
 * list-style events carry vectors of them.
 */
package com.lorvirel.eb.policy.entity;

import java.io.Serializable;

public class Policy implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized class identity stable, so serialized data is
     * checked against this constant rather than one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    public String policyNo;
    public String mainProductName;
    public float policyPrem;
    public String effectDate;
    public int policyStatus;
    public String startDate;
    public String endDate;

    /**
     * This form leaves both dates null, so getStartDate and getEndDate return null until the
     * setters are called.
     */
    public Policy(String policyNo, String mainProductName, float policyPrem, String effectDate, int policyStatus) {
        this.policyNo = policyNo;
        this.mainProductName = mainProductName;
        this.policyPrem = policyPrem;
        this.effectDate = effectDate;
        this.policyStatus = policyStatus;
        this.startDate = null;
        this.endDate = null;
    }


    public Policy(String policyNo, String mainProductName, float policyPrem, String effectDate, int policyStatus, String startDate, String endDate) {
        this.policyNo = policyNo;
        this.mainProductName = mainProductName;
        this.policyPrem = policyPrem;
        this.effectDate = effectDate;
        this.policyStatus = policyStatus;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * This form sets no premium or status, so policyPrem stays at the Java default 0.0f and
     * policyStatus at 0. Callers cannot tell an unset value from a real zero.
     */
    public Policy(String policyNo, String mainProductName, String effectDate, String startDate, String endDate) {
        this.policyNo = policyNo;
        this.mainProductName = mainProductName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.effectDate = effectDate;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMainProductName() {
        return mainProductName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public float getPolicyPrem() {
        return policyPrem;
    }

    public int getPolicyStatus() {
        return policyStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMainProductName(String mainProdutName) {
        this.mainProductName = mainProdutName;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setPolicyPrem(float policyPrem) {
        this.policyPrem = policyPrem;
    }

    public void setPolicyStatus(int policyStatus) {
        this.policyStatus = policyStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}
