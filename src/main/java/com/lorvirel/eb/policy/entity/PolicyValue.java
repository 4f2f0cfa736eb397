/*
 * Holds one value-list row: policy number, account value, effect date, policyFrem and product
 * name. The two amounts are floats and the date is a string, stored without rounding or parsing.
 * PolicyValueListQueryEvent carries a Vector of these rows. The public fields and the setters
 * share the same state.
 */
package com.lorvirel.eb.policy.entity;

import java.io.Serializable;

public class PolicyValue implements Serializable {
    private static final long serialVersionUID = 1L;
    public String policyNo;
    public float accountVal;
    public String effectDate;
    public float policyFrem;
    public String productName;

    /**
     * Both float parameters sit at positions two and four with a string between them, so mixing up
     * accountVal and policyFrem still compiles.
     */
    public PolicyValue(String policyNo, float accountVal, String effectDate, float policyFrem, String productName) {
        this.policyNo = policyNo;
        this.accountVal = accountVal;
        this.effectDate = effectDate;
        this.policyFrem = policyFrem;
        this.productName = productName;
    }

    public float getAccountVal() {
        return accountVal;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public float getPolicyFrem() {
        return policyFrem;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setAccountVal(float accountVal) {
        this.accountVal = accountVal;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setPolicyFrem(float policyFrem) {
        this.policyFrem = policyFrem;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
