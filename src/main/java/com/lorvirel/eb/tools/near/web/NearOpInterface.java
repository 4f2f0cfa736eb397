/*
 * Declares the four near-tool queries. Each returns void, and NearHttpPostOp reports their
 * outcomes as events.
 */
package com.lorvirel.eb.tools.near.web;

public interface NearOpInterface 
{
	public void querySpecCityBranchInfo(String cityName,String keyValue);
	public void queryNearCityBranchInfo(double latitude, double longitude);
	public void querySpecBranchHospital(String branchCode);
	public void queryAddress(double latitude, double longitude);

}
