/*
 * Pairs a server address with its probe state: current (1), tested (2) or untested (3).
 */
package com.lorvirel.eb.base.servicelist;

public class IpStatus {
	public final static int STATUS_TESTED = 2;
	public final static int STATUS_UNTEST = 3;
	public final static int STATUS_CURR = 1;
	
	public int status;
	public String ip;
	
	public IpStatus(int status,String ip){
		this.status = status;
		this.ip = ip;
	}
}
