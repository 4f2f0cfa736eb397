/*
 * Parses the share-info reply. It reads the msg envelope and accepts it only when type is 1 and
 * method is getShareInfo. On error 0 it fills a ShareContent from param; on any other code it
 * copies errorMsg. An envelope mismatch and malformed JSON both end as error 3, so a bad reply
 * comes back as an object to inspect rather than as a JSONException.
 */
package com.lorvirel.eb.more.qrcode.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.JSONUtil;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoRspinfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 1;
	private static final String METHOD_VALUE = "getShareInfo";
	
	private static final String PIC_URL = "picUrl";
	private static final String CONTENT = "content";
	private static final String TITLE = "title";
	private static final String URL = "url";
	/**
	 * 分享的内容 
	 * 如标题，副标题，图片地址等内容
	 */
	public ShareContent shareContent;
	
	public static GetShareInfoRspinfo parseJson(String content){
		GetShareInfoRspinfo rspInfo = new GetShareInfoRspinfo();
		try {
			LorviRelLog.logInfo("rep_info="+content);
			JSONObject response = new JSONObject (content);
			JSONObject msg_obj = response.getJSONObject("msg");
			
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			// Rejects a reply meant for another request: a mismatch sets error 3 without reading
			// param.
			if(checkType(rspInfo.type,TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))
			{
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error =param_obj.getInt("error");
				if(rspInfo.error==0)//error=0，查询成功
				{
					// shareContent is created only on success, so it stays null whenever error is
					// non-zero. Each key that JSONUtil.isEmpty reports as empty leaves its field
					// at the ShareContent default. picUrl is stored into jpgUrl.
					rspInfo.shareContent = new ShareContent();
					//字段为空时不赋值
					if(JSONUtil.isEmpty(param_obj, TITLE)){
						
					}else{
						rspInfo.shareContent.title =param_obj.getString(TITLE); 
					}
					
					if(JSONUtil.isEmpty(param_obj, CONTENT)){
						
					}else{
						rspInfo.shareContent.content =param_obj.getString(CONTENT); 
					}
					
					if(JSONUtil.isEmpty(param_obj, PIC_URL)){
						
					}else{
						rspInfo.shareContent.jpgUrl =param_obj.getString(PIC_URL); 
					}

					if(JSONUtil.isEmpty(param_obj, URL)){
						
					}else{
						rspInfo.shareContent.url =param_obj.getString(URL); 
					}
					
				}
				else
				{
					
					// isNull is true both for a missing key and for JSON null, so either case
					// gives a null errorMsg.
					if(param_obj.isNull("errorMsg"))
					{
						rspInfo.errorMsg = null;
					}
					else
					{
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
					
				}
			}
			else
			{
				rspInfo.error =3;
			}
			
		} 
		catch (JSONException e) 
		{
			// A parse failure also yields error 3. Fields read before the failure, such as type
			// and method, keep the values already assigned.
			rspInfo.error =3;
			e.printStackTrace();
		}
		
		return rspInfo;
		
	}
}
