/*
 * Holds one insurance policy's details as filled by PolicyDetailQueryRspinfo. It has plain string
 * fields with getters and setters, plus public applicant and insureds objects. Those two objects
 * are created eagerly, so the parser can set their fields in place without null checks. Because
 * the class is Serializable, Applicant and Insureds must be Serializable too, or serializing a
 * PolicyDetail throws NotSerializableException.
 */
package com.lorvirel.eb.more.querypolicy;

import java.io.Serializable;

public class PolicyDetail implements Serializable{
	
	/**
	 * An explicit serialVersionUID makes deserialization compare this number instead of one
	 * computed from the class shape. It should change when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	
	
	private String policyNo;//-保单号
	
	private String policyStatus; //--保单状态


	private String prodPrimaryName;//--保险产品名称
	
	/**
	 * for投保人信息
	 */
	
	public Applicant applicant = new Applicant();
	
	/**
	 * for被投保人信息
	 */
	public  Insureds insureds = new Insureds();

	/**
	 * The parser treats this as mandatory: a reply without insuranceDateFrom fails the whole
	 * parse.
	 */
	private String insuranceDateFrom;//--生效日期

	private String insuranceDateTo;//--终了日
	
	private String policyPrem;// --保单保费

	private String beneficiary;//受益人
	
	
	/**
	 * Comes from the reply's optional effectDate and stays null when that key is missing or JSON
	 * null, unlike insuranceDateFrom.
	 */
	private String effectDate;//生效日期

	private String relationship;//投被关系
	
	/**
	 * for get，set
	 */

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

}
