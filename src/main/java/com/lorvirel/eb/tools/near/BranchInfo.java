/*
 * Plain holder for one branch's code, name, address, phone and postal code, with public fields set
 * directly or through the five-argument constructor.
 */
package com.lorvirel.eb.tools.near;

public class BranchInfo {

	public String branchCode=null;
	public String branchName=null;
	public String address=null;
	public String phone=null;
	public String postCode=null;
	
	public BranchInfo() {
		super();
	}
	
	public BranchInfo(String branchCode, String branchName, String address,
			String phone, String postCode) {
		super();
		this.branchCode = branchCode;
		this.branchName = branchName;
		this.address = address;
		this.phone = phone;
		this.postCode = postCode;
	}
	
}
