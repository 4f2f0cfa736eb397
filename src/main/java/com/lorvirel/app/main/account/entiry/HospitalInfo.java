/*
 * Serializable record of a partner hospital's name, address and phone number, all Strings with
 * plain getters and setters.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 合作医院
public class HospitalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;	//医院名称
	private String address;	//地址
	private String phoneNo;	//电话

	public HospitalInfo() {
	}

	/**
	 * Fills all three fields at once; the no-arg constructor leaves them null for setter-based
	 * filling.
	 */
	public HospitalInfo(String name, String address, String phoneNo) {
		this.name = name;
		this.address = address;
		this.phoneNo = phoneNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

}
