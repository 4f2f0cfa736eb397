/*
 * Holds a service-list version number together with its ordered server addresses.
 */
package com.lorvirel.eb.base.servicelist;

import java.util.Vector;

public class ServiceList {
	public int version;
	public Vector<String> ip_list;
	
	public ServiceList(int version,Vector<String> ip_list){
		this.version = version;
		this.ip_list = ip_list;
	}
}
