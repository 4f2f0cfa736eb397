/*
 * Delivers the like-ranking query result: the inherited ok flag and message under its client event
 * code, with the ranking entries as a list.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.mien.entiry.LikeRankingInfo;

import java.util.ArrayList;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 点赞排行结果，事件码3068。
 */
public class QueryLikeRankingEvent extends AccountEvent {
	/**
	 * Stored exactly as passed; the constructor does no null or empty check.
	 */
	public ArrayList<LikeRankingInfo> likeRankingInfoList;

	public QueryLikeRankingEvent(ArrayList<LikeRankingInfo> likeRankingInfoList, boolean isOk, String message) {
		super(CLIENT_EVENT_queryLikeRanking);
		this.likeRankingInfoList = likeRankingInfoList;
		this.isOk = isOk;
		this.message = message;
	}

}
