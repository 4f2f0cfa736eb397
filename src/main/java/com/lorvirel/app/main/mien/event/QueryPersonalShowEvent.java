/*
 * Delivers the personal-show list query: the inherited ok flag and message under its client event
 * code, the list of show entries and the server time that came with them.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.util.ArrayList;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 风采列表结果，事件码3070。sysTime 为服务器时间（毫秒）。
 */
public class QueryPersonalShowEvent extends AccountEvent {
	public long sysTime;
	public ArrayList<PersonalShowInfo> personalShowInfoList;

	public QueryPersonalShowEvent(long sysTime, ArrayList<PersonalShowInfo> personalShowInfoList, boolean isOk, String message) {
		super(CLIENT_EVENT_queryPersonalShow);
		this.sysTime = sysTime;
		this.personalShowInfoList = personalShowInfoList;
		this.isOk = isOk;
		this.message = message;
	}

}
