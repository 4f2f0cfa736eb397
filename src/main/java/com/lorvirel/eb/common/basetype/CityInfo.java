/*
 * Mutable holder for a city with its province id, name and key; the fields are public and the
 * accessors only read or write them.
 */
package com.lorvirel.eb.common.basetype;

public class CityInfo {
	
	public int prov_id, city_id;
	public String city_name, key;


	/**
	 * City id comes before province id here, so CityInfo(5, 2, name, key) gives city_id 5 and
	 * prov_id 2.
	 */
	public CityInfo(int cityid, int provid, String name, String key) {				
		this.prov_id = provid;
		this.city_id = cityid;
		this.city_name = name;
		this.key = key;
	}

	public CityInfo() {	
		this.prov_id = 0;
		this.city_id = 0;
		this.city_name = null;
		this.key = null;
	}

	public void setCityId(int id)
	{
		this.city_id = id;
	}
	
	public int getCityId()
	{
		return this.city_id;
	}
	
	public void setProvId(int id)
	{
		this.prov_id = id;
	}
	
	public int getProvId()
	{
		return this.prov_id;
	}
	
	public void setCityName(String name)
	{
		this.city_name = name;
	}
	
	public String getCityName()
	{
		return this.city_name;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
