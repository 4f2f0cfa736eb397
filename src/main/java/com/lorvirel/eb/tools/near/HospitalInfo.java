/*
 * Plain value holder with public mutable fields; each starts null, and the constructor overwrites
 * all three.
 */
package com.lorvirel.eb.tools.near;

/**
 * 网点附近的一家医院: 名称、地址、电话
 */
public class HospitalInfo {

	public String name = null;
	public String address = null;
	public String phoneNo = null;

	public HospitalInfo(String name, String address, String phoneNo) {
		super();
		this.name = name;
		this.address = address;
		this.phoneNo = phoneNo;
	}
}
