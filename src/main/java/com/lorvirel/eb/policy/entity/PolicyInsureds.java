/*
 * Holds the insured person's data: the same eight identity and contact strings as PolicyApplicant,
 * plus a relationship string. The constructor takes all nine values, so nothing starts out null
 * unless a null is passed in. Each field is public and also has a getter and setter, and
 * PolicyDetail embeds one instance. No field is validated or converted.
 */
package com.lorvirel.eb.policy.entity;

import java.io.Serializable;

public class PolicyInsureds implements Serializable {
    private static final long serialVersionUID = 1L;
    public String clientName;
    public String idType;
    public String idNo;
    public String sexCode;
    public String birthday;
    public String email;
    public String contactAddress;
    public String mobileNo;
    public String relationship;

    /**
     * Argument order matches the field order, with relationship last. Swapping two string
     * arguments still compiles, so callers must keep that order.
     */
    public PolicyInsureds(String clientName, String idType, String idNo, String sexCode, String birthday, String email, String contactAddress, String mobileNo, String relationship) {
        this.clientName = clientName;
        this.idType = idType;
        this.idNo = idNo;
        this.sexCode = sexCode;
        this.birthday = birthday;
        this.email = email;
        this.contactAddress = contactAddress;
        this.mobileNo = mobileNo;
        this.relationship = relationship;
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

    public String getRelationship() {
        return relationship;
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

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

}
