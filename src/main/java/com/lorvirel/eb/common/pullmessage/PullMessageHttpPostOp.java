/*
 * Fetches a news item and stores its content in the matching push message: it builds the getNews
 * request, posts it with httpPostSendMsgReq, waits on the returned RspInfo, parses a 200 reply and
 * updates the database row for msgId.
 */
package com.lorvirel.eb.common.pullmessage;

import android.content.Context;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.http.RspInfo;
import com.lorvirel.eb.database.PullMessageService;

public class PullMessageHttpPostOp extends HttpPostOp  implements PullMessageOpInterface{

	private Context context;
	public PullMessageHttpPostOp(Context context ){
		this.context = context; 
	}
	
	@Override
	public boolean getNewsWithInsertDatabase(String newsId, String msgId){
		GetNewsReqInfo reqinfo = new GetNewsReqInfo(newsId);

		String reqMsg = GetNewsReqInfo.getJson(context, reqinfo);

		boolean reqFlag = false; 
		RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq(reqMsg, null, true);
		GetNewsRspInfo rspObj = null;
		// Any HTTP status other than 200 leaves rspObj null, so the method returns false without
		// parsing.
		if(rspInfo.code == 200){
			rspObj = GetNewsRspInfo.parseJson(rspInfo.content);
		} 
		if(rspObj != null ){
			if(rspObj.error == 0){
				String title = rspObj.title;
				String newsContent = rspObj.content;
				
				PullMessageService pullMessageService =  new PullMessageService(MainApplication.context);
				pullMessageService.updatePullMessageContent(msgId, newsContent);
				
				// true is returned only after the database update call; a nonzero error returns
				// false and leaves the stored message unchanged.
				reqFlag = true;
			}else{
				reqFlag = false;
			}
		}else{
			reqFlag = false;
		}
		
		return reqFlag;
	}

}
