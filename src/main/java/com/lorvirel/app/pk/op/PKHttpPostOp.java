/*
 * Sends each PK request in PKOpInterface as an HTTP POST through the inherited httpPostSendMsg.
 * Each method builds a request object from its arguments and turns it into JSON with that request
 * class's static getJson and the stored Context. It pairs that JSON with a new response handler
 * holding the listener given at construction. All eight calls use the same server constant and the
 * same false flag, so they differ only in request and handler types. The Context and listener are
 * the only shared state, and a fresh handler per call keeps no result state between requests.
 */
package com.lorvirel.app.pk.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.pk.entiry.ChallengeData;
import com.lorvirel.app.pk.handler.GetClassPkRankingHandler;
import com.lorvirel.app.pk.handler.GetHistoricalRecordHandler;
import com.lorvirel.app.pk.handler.GetPKMessageHandler;
import com.lorvirel.app.pk.handler.GetPersonalPkRankingHandler;
import com.lorvirel.app.pk.handler.GetPkSubjectHandler;
import com.lorvirel.app.pk.handler.IsAbleToChallengeHandler;
import com.lorvirel.app.pk.handler.SaveChallengeResultHandler;
import com.lorvirel.app.pk.handler.SearchPkRivalHandler;
import com.lorvirel.app.pk.reqJson.GetClassPkRankingReqInfo;
import com.lorvirel.app.pk.reqJson.GetHistoricalRecordReqInfo;
import com.lorvirel.app.pk.reqJson.GetPKMessageReqInfo;
import com.lorvirel.app.pk.reqJson.GetPersonalPkRankingReqInfo;
import com.lorvirel.app.pk.reqJson.GetPkSubjectReqInfo;
import com.lorvirel.app.pk.reqJson.IsAbleToChallengeReqInfo;
import com.lorvirel.app.pk.reqJson.SaveChallengeResultReqInfo;
import com.lorvirel.app.pk.reqJson.SearchPkRivalReqInfo;

public class PKHttpPostOp extends HttpPostOp implements PKOpInterface {

	/**
	 * Used only to build request JSON; held for the life of this object.
	 */
	private Context context;
	
	/**
	 * Given to every handler created here, so all PK results go to this one listener.
	 */
	ActionEventListener ael;

	public PKHttpPostOp(Context context, ActionEventListener actionEventListener) {
		this.context = context;
		this.ael = actionEventListener;

	}
	
	@Override
	public void isAbleToChallenge(String traineeNo) {
		IsAbleToChallengeHandler handler = new IsAbleToChallengeHandler(ael);
		// Nothing is returned from these methods; any outcome is left to the handler passed in
		// alongside the body.
		httpPostSendMsg(IsAbleToChallengeReqInfo.getJson(context, new IsAbleToChallengeReqInfo(traineeNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

	@Override
	public void searchPkRival(String traineeNo,String trainNo) {
		SearchPkRivalHandler handler = new SearchPkRivalHandler(ael);
		httpPostSendMsg(SearchPkRivalReqInfo.getJson(context, new SearchPkRivalReqInfo(traineeNo,trainNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

	@Override
	public void getPkSubject(String pkNo, String trainNo) {
		GetPkSubjectHandler handler = new GetPkSubjectHandler(ael);
		httpPostSendMsg(GetPkSubjectReqInfo.getJson(context, new GetPkSubjectReqInfo(pkNo,trainNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

	@Override
	public void saveChallengeResult(ChallengeData info, boolean isSuccess) {
		// isSuccess never enters the request body; only the handler receives it, so the server
		// does not see this flag.
		SaveChallengeResultHandler handler = new SaveChallengeResultHandler(ael,isSuccess);
		httpPostSendMsg(SaveChallengeResultReqInfo.getJson(context, new SaveChallengeResultReqInfo(info)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

	@Override
	public void getPersonalPkRanking(String traineeNo) {
		GetPersonalPkRankingHandler handler = new GetPersonalPkRankingHandler(ael);
		httpPostSendMsg(GetPersonalPkRankingReqInfo.getJson(context, new GetPersonalPkRankingReqInfo(traineeNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

	@Override
	public void getClassPkRanking(String trainNo, int pageNum) {
		// pageNum goes into the request and is also kept by the handler, so both sides of the
		// exchange share the same value.
		GetClassPkRankingHandler handler = new GetClassPkRankingHandler(ael,pageNum);
		httpPostSendMsg(GetClassPkRankingReqInfo.getJson(context, new GetClassPkRankingReqInfo(trainNo,pageNum)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}
	
	@Override
	public void getHistoricalRecord(String traineeNo) {
		GetHistoricalRecordHandler handler = new GetHistoricalRecordHandler(ael);
		httpPostSendMsg(GetHistoricalRecordReqInfo.getJson(context, new GetHistoricalRecordReqInfo(traineeNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}
	
	@Override
	public void getPKMessage(String trainNo) {
		GetPKMessageHandler handler = new GetPKMessageHandler(ael);
		httpPostSendMsg(GetPKMessageReqInfo.getJson(context, new GetPKMessageReqInfo(trainNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
	}

}
