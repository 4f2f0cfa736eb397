/*
 * Result event for the address query, typed CLIENT_EVENT_QUERY_ADDRESS_FINISH and carrying the
 * parsed address string.
 */
package com.lorvirel.eb.tools.near.web;

public class QueryAddressEvent extends NearEvent
{
	private String address;
	
	public QueryAddressEvent(String address) 
	{
		super(NearEvent.CLIENT_EVENT_QUERY_ADDRESS_FINISH);
		this.address = address;
	}

	public String getAddress() 
	{
		return address;
	}

}
