/*
 * Bundles a full policy view: one Policy, one PolicyApplicant, one PolicyInsureds and a Vector of
 * PolicyBeneficiary. All four parts are Serializable, and Vector is too, so the whole object graph
 * can be serialized together. PolicyDetailQueryEvent carries one of these alongside its policy
 * number.
 */
package com.lorvirel.eb.policy.entity;

import java.io.Serializable;
import java.util.Vector;

public class PolicyDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public Policy policy;
    public PolicyApplicant policyApplicant;
    public PolicyInsureds policyInsureds;
    /**
     * The constructor and setter store the caller's vector reference, not a copy. Later changes to
     * that vector show up here.
     */
    public Vector<PolicyBeneficiary> policyBeneficiarys;

    public PolicyDetail(Policy policy, PolicyApplicant policyApplicant, PolicyInsureds policyInsureds, Vector<PolicyBeneficiary> policyBeneficiarys) {
        this.policy = policy;
        this.policyApplicant = policyApplicant;
        this.policyInsureds = policyInsureds;
        this.policyBeneficiarys = policyBeneficiarys;
    }

    public Policy getPolicy() {
        return policy;
    }

    public PolicyApplicant getPolicyApplicant() {
        return policyApplicant;
    }

    public Vector<PolicyBeneficiary> getPolicyBeneficiarys() {
        return policyBeneficiarys;
    }

    public PolicyInsureds getPolicyInsureds() {
        return policyInsureds;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public void setPolicyApplicant(PolicyApplicant policyApplicant) {
        this.policyApplicant = policyApplicant;
    }

    public void setPolicyBeneficiarys(Vector<PolicyBeneficiary> policyBeneficiarys) {
        this.policyBeneficiarys = policyBeneficiarys;
    }

    public void setPolicyInsureds(PolicyInsureds policyInsureds) {
        this.policyInsureds = policyInsureds;
    }

}
