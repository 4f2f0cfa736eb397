/*
 * Mutable holder for a province id and name; the no-argument constructor leaves id 0 and name
 * null, and the accessors only read or write the public fields.
 */
package com.lorvirel.eb.common.basetype;

public class ProvInfo {
	
	public int prov_id;
	public String prov_name;
	
	public ProvInfo(int id, String name) {				
		this.prov_id = id;
		this.prov_name = name;
	}
	
	public ProvInfo() {	
		this.prov_id = 0;
		this.prov_name = null;			
	}

	public void setProvId(int id)
	{
		this.prov_id = id;
	}
	
	public int getProvId()
	{
		return this.prov_id;
	}
	
	public void setProvName(String name)
	{
		this.prov_name = name;
	}
	
	public String getProvName()
	{
		return this.prov_name;
	}
}
