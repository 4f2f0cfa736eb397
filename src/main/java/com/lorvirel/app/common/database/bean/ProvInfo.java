/*
 * Plain holder for one province, with a numeric id and a name, exposed as public fields and
 * matching accessors; the no-argument constructor leaves the id 0 and the name null.
 */
package com.lorvirel.app.common.database.bean;

public class ProvInfo {
	public int prov_id = 0;
	public String prov_name = null;

	public ProvInfo() {

	}

	public ProvInfo(int provId, String provName) {
		this.prov_id = provId;
		this.prov_name = provName;
	}

	public void setProvId(int provId) {
		this.prov_id = provId;
	}

	public int getProvId() {
		return this.prov_id;
	}

	public void setProvName(String provName) {
		this.prov_name = provName;
	}

	public String getProvName() {
		return this.prov_name;
	}
}
