package com.lorvirel.app.pk.op;

import com.lorvirel.app.pk.entiry.ChallengeData;

/**
 * PK operations. Each method returns nothing, and results come back only through the listener the
 * implementation holds.
 */
public interface PKOpInterface {

	void isAbleToChallenge(String serviceWcgh);
	
	void searchPkRival(String wcgh,String regId);
	
	void getPkSubject(String companyId,String companyName);
	
	void saveChallengeResult(ChallengeData info,boolean isSuccess);
	
	void getPersonalPkRanking(String companyId);
	
	void getClassPkRanking(String companyId,int direction);
	
	void getHistoricalRecord(String companyId);
	
	void getPKMessage(String openId);

}
