/*
 * Parses the getShareInfo reply into a ShareContent. After type and method pass their checks,
 * msg.param.error decides: on 0 the keys url, picUrl, title and content are all required and
 * combined into shareContent; on any other code shareContent stays null and no errorMsg is read.
 */
package com.lorvirel.eb.base.share;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoRspInfo extends JsonRspInfo {
	
	public static final String METHOD_VALUE = "getShareInfo";
	public static final int TYPE_VALUE = 1;
	
	public final static String PARAM_url = "url";
	public final static String PARAM_picUrl = "picUrl";
	public final static String PARAM_title = "title"; 
	public static final String PARAM_content = "content"; 
	
	public ShareContent shareContent=null;
	
	public static GetShareInfoRspInfo parseJson(String content) {

		GetShareInfoRspInfo rsp_info = new GetShareInfoRspInfo();

		try {
			LorviRelLog.logInfo(content); 
			JSONObject rsp_obj = new JSONObject(content);
			JSONObject msg_obj = rsp_obj.getJSONObject("msg");
			rsp_info.type = msg_obj.getInt("type");
			rsp_info.method = msg_obj.getString("method");
			if (!checkType(rsp_info.type, TYPE_VALUE)
					|| !checkMethod(rsp_info.method, METHOD_VALUE)) {
				// Same code 3 as a parse failure, so the handler cannot tell a mismatch from
				// malformed JSON.
				rsp_info.error = 3;
				return rsp_info;
			}
			JSONObject param_obj = msg_obj.getJSONObject("param");
			rsp_info.error = param_obj.getInt("error");

			if (rsp_info.error == 0) {
				// 获取成功
				String url = param_obj.getString(PARAM_url);
				String picUrl = param_obj.getString(PARAM_picUrl);
				String title = param_obj.getString(PARAM_title);
				String shareContentText = param_obj.getString(PARAM_content);
				
				// ShareContent takes title first and url last, not in the order the keys are read.
				rsp_info.shareContent=new ShareContent(title, shareContentText, picUrl, url );
			}
		} catch (JSONException e) {
			rsp_info.error = 3;
			e.printStackTrace();
		}

		return rsp_info;
	}
	
}
