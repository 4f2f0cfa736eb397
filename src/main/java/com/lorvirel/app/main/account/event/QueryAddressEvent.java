/*
 * Nearby-family result with code 7006, carrying a single address string read through getAddress.
 */
package com.lorvirel.app.main.account.event;

public class QueryAddressEvent extends NearEvent {

	private String address;
	
	public QueryAddressEvent(String address) {
		super(NearEvent.CLIENT_EVENT_QUERY_ADDRESS_FINISH);
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
}
