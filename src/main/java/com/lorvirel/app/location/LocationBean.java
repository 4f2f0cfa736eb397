/*
 * Holds one location fix as strings, with the coordinates, accuracy radius and address parts
 * filled by whoever builds it.
 */
package com.lorvirel.app.location;

import java.io.Serializable;

/**
 * 一次定位的结果
 */
public class LocationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String latitude;		//纬度
	public String longitude;	//经度
	public String radius;		//精度(米)
	public String country;
	public String province;
	public String city;
	public String district;
	public String street;
	public String addrStr;		//详细地址
	public String locationDes;	//位置描述
	public String poi;			//兴趣点
}
