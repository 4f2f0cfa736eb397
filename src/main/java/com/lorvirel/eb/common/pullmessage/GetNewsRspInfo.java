/*
 * Parses the reply to getNews into title and content, or into errorMsg when error is nonzero;
 * PullMessageHttpPostOp and HandlerGetNews store the content only when error is 0.
 */
package com.lorvirel.eb.common.pullmessage;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsRspInfo extends JsonRspInfo{
	
	private static final String METHOD_VALUE = "getNews";
	private static final int TYPE_VALUE = 4;
	private static final String PARAM_NAME_TITLE = "title";
	private static final String PARAM_NAME_CONTENT = "content";
	public String title;
	public String content;
	
	public static GetNewsRspInfo parseJson(String content) {
		GetNewsRspInfo rspInfo = new GetNewsRspInfo();
		try {
			LorviRelLog.logError("rsp_info="+content);
			JSONObject rootObj = new JSONObject(content);
			JSONObject msg_obj = rootObj.getJSONObject(MSG);
			rspInfo.type = msg_obj.getInt(TYPE);
			rspInfo.method = msg_obj.getString(METHOD);
			// A reply whose type is not 4 or whose method is not getNews is rejected with error 3,
			// and param is never read.
			if (checkType(rspInfo.type,TYPE_VALUE)
					&& checkMethod(rspInfo.method, METHOD_VALUE)) {
				
				JSONObject param_obj = msg_obj.getJSONObject(PARAM);
				
				rspInfo.error = param_obj.getInt(PARAM_ERROR);
				
				if(rspInfo.error == 0){
					// title and content are optional: if a key is absent or JSON null, the field
					// stays null instead of throwing.
					if (param_obj.isNull(PARAM_NAME_TITLE))
						rspInfo.title = null;
					else
						rspInfo.title = param_obj.getString(PARAM_NAME_TITLE);
					
					if (param_obj.isNull(PARAM_NAME_CONTENT))
						rspInfo.content = null;
					else
						rspInfo.content = param_obj.getString(PARAM_NAME_CONTENT);
				}else{
					//error 不为0时读取错误信息
					if (param_obj.isNull(PARAM_ERROR_MSG))
						rspInfo.errorMsg = null;
					else
						rspInfo.errorMsg = param_obj.getString(PARAM_ERROR_MSG);
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}
}
