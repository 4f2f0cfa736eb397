/*
 * Holds one insurance policy's details in a Java-serializable form: policy number, dates, status,
 * price, beneficiary, the insured and applicant objects, and a list of visit records. Insureds and
 * applicant are created with the object, so a fresh instance never has them null. The visit list
 * stays null until its setter is called.
 */
package com.lorvirel.app.main.service.entiry;

import java.io.Serializable;
import java.util.ArrayList;

public class PolicyDetail implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * Serialization also writes these two objects, so Insureds and Applicant must be serializable
	 * or writing fails with NotSerializableException.
	 */
	public Insureds insureds = new Insureds(); // 被保险人信息
	public Applicant applicant = new Applicant();//投保人信息

	private String effectDate;// 生效日期
	private String relationship;// 投被保险人关系
	private String insuranceDateFrom;// 保险起期
	private String policyStatus;// 保单状态
	private String policyNo;// 保单号码
	private String insuranceDateTo;// 保险止期
	private String prodPrimaryName;// 主险名称
	private String policyPrem;// 保单价格
	private String beneficiary;// 保险受益人
	private String associatedPolicyNo;// 关联保单号

	private String isCanVisit;// 是否可以回访
	/**
	 * The getter and setter pass this list reference straight through, so callers share the stored
	 * list and can change it.
	 */
	private ArrayList<PolicyDetailVisit> PolicyDetailVisitList;
	
	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getInsuranceDateFrom() {
		return insuranceDateFrom;
	}

	public void setInsuranceDateFrom(String insuranceDateFrom) {
		this.insuranceDateFrom = insuranceDateFrom;
	}

	public String getPolicyStatus() {
		return policyStatus;
	}

	public void setPolicyStatus(String policyStatus) {
		this.policyStatus = policyStatus;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getInsuranceDateTo() {
		return insuranceDateTo;
	}

	public void setInsuranceDateTo(String insuranceDateTo) {
		this.insuranceDateTo = insuranceDateTo;
	}

	public String getProdPrimaryName() {
		return prodPrimaryName;
	}

	public void setProdPrimaryName(String prodPrimaryName) {
		this.prodPrimaryName = prodPrimaryName;
	}

	public String getPolicyPrem() {
		return policyPrem;
	}

	public void setPolicyPrem(String policyPrem) {
		this.policyPrem = policyPrem;
	}

	public String getBeneficiary() {
		return beneficiary;
	}

	public void setBeneficiary(String beneficiary) {
		this.beneficiary = beneficiary;
	}

	public String getAssociatedPolicyNo() {
		return associatedPolicyNo;
	}

	public void setAssociatedPolicyNo(String associatedPolicyNo) {
		this.associatedPolicyNo = associatedPolicyNo;
	}

	public String getIsCanVisit() {
		return isCanVisit;
	}

	public void setIsCanVisit(String isCanVisit) {
		this.isCanVisit = isCanVisit;
	}

	public ArrayList<PolicyDetailVisit> getPolicyDetailVisitList() {
		return PolicyDetailVisitList;
	}

	public void setPolicyDetailVisitList(ArrayList<PolicyDetailVisit> policyDetailVisitList) {
		PolicyDetailVisitList = policyDetailVisitList;
	}

	public Applicant getApplicant() {
		return applicant;
	}

	/**
	 * Passing null replaces the default Applicant, after which getApplicant returns null.
	 */
	public void setApplicant(Applicant applicant) {
		this.applicant = applicant;
	}
}
