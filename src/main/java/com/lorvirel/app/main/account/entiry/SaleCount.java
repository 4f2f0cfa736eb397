/*
 * Serializable pair of a plan code and its sales figure, both kept as strings, with plain
 * accessors.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

public class SaleCount implements Serializable{

	private static final long serialVersionUID = 10L;

	private String programmeCode;//计划编码
	private String saleCount;//计划销售数字
	
	public String getProgrammeCode() {
		return programmeCode;
	}

	/**
	 * Renders both fields on one line; an unset field prints as null rather than failing.
	 */
	@Override
	public String toString() {
		return "SaleCount [programmeCode=" + programmeCode + ", saleCount="
				+ saleCount + "]";
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}
}
