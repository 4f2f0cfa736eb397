/*
 * Serializable pair of Strings naming a salesperson, with plain getters and setters and no checks;
 * both stay null until set.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 业务员信息
public class EmpInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String empName;	//业务员姓名
	private String empNo;	//业务员工号

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

}
