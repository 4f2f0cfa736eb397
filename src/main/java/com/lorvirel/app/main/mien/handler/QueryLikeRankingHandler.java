/*
 * Converts the like-ranking query response into a QueryLikeRankingEvent and sends it to the
 * listener through the shared EventsHandler instance. msg.obj must be a String holding the raw
 * JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a failure
 * event.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.QueryLikeRankingEvent;
import com.lorvirel.app.main.mien.parse.QueryLikeRankingRspInfo;

public class QueryLikeRankingHandler extends Handler {
	ActionEventListener ael ;
	
	public QueryLikeRankingHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		QueryLikeRankingEvent event = null;
		
		if (jsonRspStr != null) {
			QueryLikeRankingRspInfo rspInfo = QueryLikeRankingRspInfo.parseJson(jsonRspStr);
			if (rspInfo != null &&rspInfo.resultCode.equals("Y")) {
				// Only a success event carries likeRankingInfoList; failure events carry null in
				// its place, so the list should be read only after checking the success flag.
				event = new QueryLikeRankingEvent(rspInfo.likeRankingInfoList, true, rspInfo.resultMsg);
			}else{
				event = new QueryLikeRankingEvent(null, false, rspInfo != null ? rspInfo.resultMsg : null);
			}
		} else {
			event = new QueryLikeRankingEvent(null, false, null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
