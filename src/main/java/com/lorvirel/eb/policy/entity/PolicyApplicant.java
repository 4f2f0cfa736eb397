/*
 * Holds the applicant's identity and contact data as eight public string fields, each with a
 * getter and setter. Nothing is validated or parsed: ID type, sex code and birthday are kept
 * exactly as passed. PolicyDetail embeds one applicant, and the class is Serializable so it can
 * travel inside that aggregate.
 */
package com.lorvirel.eb.policy.entity;

import java.io.Serializable;

public class PolicyApplicant implements Serializable {
    private static final long serialVersionUID = 1L;
    public String clientName;
    public String idType;
    public String idNo;
    public String sexCode;
    public String birthday;
    public String email;
    public String contactAddress;
    public String mobileNo;

    /**
     * Every field comes from this constructor, so unlike PolicyBeneficiary no field starts out
     * null unless a null is passed in.
     */
    public PolicyApplicant(String clientName, String idType, String idNo, String sexCode, String birthday, String email, String contactAddress, String mobileNo) {
        this.clientName = clientName;
        this.idType = idType;
        this.idNo = idNo;
        this.sexCode = sexCode;
        this.birthday = birthday;
        this.email = email;
        this.contactAddress = contactAddress;
        this.mobileNo = mobileNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClientName() {
        return clientName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSexCode() {
        return sexCode;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }


}
