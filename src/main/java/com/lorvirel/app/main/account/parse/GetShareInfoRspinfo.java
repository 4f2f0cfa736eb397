/*
 * Parses the sharing reply into a ShareContent holding title, content, picture link and target
 * link. "msg" must carry type 1 and method "getShareInfo", otherwise the result is error 3. A
 * nonzero "error" in "param" is kept as it is, together with its optional "errorMsg", and
 * shareContent stays null. Only on error 0 is ShareContent created, and each of its fields is
 * filled only when JSONUtil.isEmpty reports that key as not empty.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.wxshare.ShareContent;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoRspinfo extends JsonRspInfo {

	// 请求类型
	private static final int TYPE_VALUE = 1;
	// 方法名称
	private static final String METHOD_VALUE = "getShareInfo";
	
	private static final String TITLE = "title";
	private static final String CONTENT = "content";
	private static final String PIC_URL = "picUrl";
	private static final String URL = "url";
	
	/**
	 * 分享的内容
	 */
	public ShareContent shareContent;
	
	/**
	 * 解析分享的内容
	 */
	public static GetShareInfoRspinfo parseJson(String repInfJson){
		
		GetShareInfoRspinfo result = new GetShareInfoRspinfo();
		
		try {
			LorviRelLog.logInfo("rep_info=" + repInfJson);
			
			JSONObject json = new JSONObject(repInfJson);
			json = json.getJSONObject("msg");
			result.type = json.getInt("type");
			result.method = json.getString("method");
			
			if (!(checkType(result.type, TYPE_VALUE)
					&& checkMethod(result.method, METHOD_VALUE))) {
				result.error = 3;
				return result;
			}
			
			json = json.getJSONObject("param");
			result.error =json.getInt("error");
			
			if(result.error != 0){
				
				if(json.isNull("errorMsg"))
				{
					result.errorMsg = null;
				}else{
					result.errorMsg =  json.getString("errorMsg");
				}
				
				return result;
			}
			
			// Created before any field is read, so on error 0 it is non-null even if all four keys
			// are empty.
			result.shareContent = new ShareContent();
			
			if(!JSONUtil.isEmpty(json, TITLE)){
				result.shareContent.title = json.getString(TITLE);
			}
			
			if(!JSONUtil.isEmpty(json, CONTENT)){
				
				result.shareContent.content = json.getString(CONTENT);
			}
			
			if(!JSONUtil.isEmpty(json, PIC_URL)){
				// The "picUrl" value is stored in jpgUrl.
				result.shareContent.jpgUrl = json.getString(PIC_URL);
			}
			
			if(!JSONUtil.isEmpty(json, URL)){
				result.shareContent.url = json.getString(URL);
			}
			
			
		} catch (JSONException e) {
			
			// Only JSONException is caught here; other exceptions reach the caller.
			result.error = 3;
			
			e.printStackTrace();
		}
		
		
		
		return result;
	}
	
	
}
