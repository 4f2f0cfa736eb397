/*
 * Result event for the televised-live query, carrying a permission string and the Vector of
 * TeleviseLive entries, with the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.TeleviseLive;

import java.util.Vector;

public class GetLiveInfosEvent extends AccountEvent {
	public String permission;
	public Vector<TeleviseLive> televiseLives;

	public GetLiveInfosEvent(String Permission, Vector<TeleviseLive> TeleviseLives,boolean isOk,String message) {
		super(AccountEvent.CLIENT_EVENT_TELEVISE_LIVE_FINISH);	
		this.isOk = isOk;
		this.message = message;
		this.permission = Permission;
		this.televiseLives = TeleviseLives;

	}

}
