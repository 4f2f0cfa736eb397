/*
 * Plain holder for one city row: its id, the id of its province, a name and a key, readable
 * through the public fields or the accessors.
 */
package com.lorvirel.app.common.database.bean;

public class CityInfo {
	public int prov_id = 0;
	public int city_id = 0;
	public String city_name = null;
	public String key = null;

	public CityInfo() {

	}

	/**
	 * Takes the city id first and the province id second, the reverse of the field order, so
	 * CityInfo(5, 1, n, k) gives city_id 5 and prov_id 1.
	 */
	public CityInfo(int city_id, int prov_id, String city_name, String key) {
		this.prov_id = prov_id;
		this.city_id = city_id;
		this.city_name = city_name;
		this.key = key;
	}

	public void setCityId(int cityId) {
		this.city_id = cityId;
	}

	public int getCityId() {
		return this.city_id;
	}

	public void setProvId(int provId) {
		this.prov_id = provId;
	}

	public int getProvId() {
		return this.prov_id;
	}

	public void setCityName(String cityName) {
		this.city_name = cityName;
	}

	public String getCityName() {
		return this.city_name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
