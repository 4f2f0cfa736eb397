/*
 * Synchronous getNews path. It builds the request for newsId, posts it through HttpPostOp, and
 * parses the body when the status is 200. The returned content is then written onto stored message
 * msgId, and the method returns true only in that case.
 */
package com.lorvirel.app.common.pullmessage;

import android.content.Context;

import com.lorvirel.app.common.database.PullMessageService;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.RspInfo;
import com.lorvirel.app.common.http.HttpPostOp;

public class PullMessageHttpPostOp extends HttpPostOp implements PullMessageOpInterface{
	private Context context;

	public PullMessageHttpPostOp(Context context) {
		this.context = context;
	}

	@Override
	public boolean getNewsWithInsertDatabase(String newsId,String msgId) {
		GetNewsReqInfo reqInfo = new GetNewsReqInfo(newsId);

		String jsonString = GetNewsReqInfo.getJson(context, reqInfo);

		RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq(jsonString, null, true);
		GetNewsRspInfo getNewsRspInfo = null;
		// Any status other than 200 leaves getNewsRspInfo null, so the method returns false
		// without touching the database.
		if (rspInfo.code == 200) {
			getNewsRspInfo = GetNewsRspInfo.parseJson(rspInfo.content);
		}

		if (getNewsRspInfo == null || getNewsRspInfo.error != 0) {
			return false;
		}
		
		String title = getNewsRspInfo.title;
		String content = getNewsRspInfo.content;
		PullMessageService pullMessageService = new PullMessageService(
				MainApplication.context);
		// The update uses the application-wide context, while the constructor's context is used
		// only to build the request.
		pullMessageService.updatePullMessageContent(msgId, content);
		
		return true;
	}

}
