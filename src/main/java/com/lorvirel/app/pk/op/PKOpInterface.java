/*
 * Declares the eight PK server operations; every method returns void, so an implementation such as
 * PKHttpPostOp has to deliver results some other way.
 */
package com.lorvirel.app.pk.op;

import com.lorvirel.app.pk.entiry.ChallengeData;

public interface PKOpInterface {

	void isAbleToChallenge(String traineeNo);
	
	void searchPkRival(String traineeNo,String trainNo);
	
	void getPkSubject(String pkNo,String trainNo);
	
	void saveChallengeResult(ChallengeData info,boolean isSuccess);
	
	void getPersonalPkRanking(String traineeNo);
	
	void getClassPkRanking(String trainNo,int pageNum);
	
	void getHistoricalRecord(String traineeNo);
	
	void getPKMessage(String trainNo);

}
