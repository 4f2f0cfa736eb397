/*
 * Result event for the recruit-info query, carrying two User objects, the recommender and the
 * recruit, plus the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

public class GetRecruitInfoEvent extends AccountEvent {
	public User recommenderInfo;
	public User recruitInfo;

	public GetRecruitInfoEvent(User RecommenderInfo, User RecruitInfo,
			boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH);
		this.recommenderInfo = RecommenderInfo;
		this.recruitInfo = RecruitInfo;
		this.isOk = isOk;
		this.message = message;
	}

}
