/*
 * Delivers the popularity-list query result: the inherited ok flag and message under its client
 * event code, with the shows as PersonalShowInfo entries.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.util.ArrayList;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 人气榜结果，事件码3067。
 */
public class SelectPopularityListEvent extends AccountEvent {
	public ArrayList<PersonalShowInfo> personalShowInfoList;

	public SelectPopularityListEvent(ArrayList<PersonalShowInfo> personalShowInfoList, boolean isOk, String message) {
		super(CLIENT_EVENT_selectPopularityList);
		this.personalShowInfoList = personalShowInfoList;
		this.isOk = isOk;
		this.message = message;
	}

}
