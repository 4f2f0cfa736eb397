/*
 * Parses a live-stream info response into a QueryLiveInfoRspinfo, building a ShareContent from the
 * "liveInfo" object inside "param". The result code and message come from the JsonRspInfo helpers,
 * and the share fields are read only when that code is "Y". For any other code, shareContent stays
 * null.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.LiveShareEntiry;
import com.lorvirel.app.main.webview.ShareContent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 查询直播信息解析类
 */
public class QueryLiveInfoRspinfo extends JsonRspInfo{
    public static final String PARAM_NAME_liveInfo = "liveInfo";
    public static final String PARAM_NAME_channelNo = "channelNo";
    public static final String PARAM_NAME_videoId = "videoId";
    public static final String PARAM_NAME_shareContent = "shareContent";
    public static final String PARAM_NAME_shareTitle = "shareTitle";
    public static final String PARAM_NAME_picUrl = "picUrl";
	
    private static String PARAM_RANKING = "RANKING" ;
    private static String PARAM_NAME = "NAME" ;
    private static String PARAM_BRANCHNAME = "BRANCHNAME" ;
    private static String PARAM_INVITENUM = "INVITENUM" ;
    private static String PARAM_HEADIMG = "HEADIMG" ;
    private static String PARAM_ranking = "ranking" ;
    private static String PARAM_xcxShareImg = "xcxShareImg" ;
    private static String PARAM_needLogin = "needLogin" ;
    private static String PARAM_welfareQRCodeUrl = "welfareQRCodeUrl" ;
    
    
    public String xcxShareImg;
    public String needLogin;
    public String welfareQRCodeUrl;
	public ArrayList<LiveShareEntiry> liveShareEntiries;
	public ShareContent shareContent;
	public static QueryLiveInfoRspinfo parseJson(String rsp_info) {
		QueryLiveInfoRspinfo ret = new QueryLiveInfoRspinfo();

		try {
			JSONObject jObject = new JSONObject(rsp_info);
			jObject = jObject.getJSONObject("param");
			
			ret.resultCode = JsonRspInfo.getResultCode(jObject);
			ret.resultMsg = JsonRspInfo.getResultMsg(jObject);
			
			// Putting the constant first means a null result code simply counts as not "Y" instead
			// of throwing.
			if("Y".equals(ret.resultCode)){
			
			// With "Y", liveInfo is mandatory: if it is absent, the call throws and the code
			// becomes "N".
			JSONObject liveInfo = jObject.getJSONObject(PARAM_NAME_liveInfo);
			
			// Without shareContent the method returns early, with resultCode still "Y" and
			// shareContent null.
			if(liveInfo.isNull(PARAM_NAME_shareContent)){
				return ret;
			}
			ShareContent shareContent = new ShareContent();
			shareContent.setContent(liveInfo.getString(PARAM_NAME_shareContent));
			shareContent.setTitle(liveInfo.isNull(PARAM_NAME_shareTitle)? null:liveInfo.getString(PARAM_NAME_shareTitle));
			shareContent.setJpgUrl(liveInfo.isNull(PARAM_NAME_picUrl)? null:liveInfo.getString(PARAM_NAME_picUrl));
			// A missing channelNo gives an empty URL. Otherwise the channel number is appended to
			// a fixed watch-page prefix, so channelNo "123" yields that prefix followed by 123.
			shareContent.setUrl(liveInfo.isNull(PARAM_NAME_channelNo)? "":"https://live.polyv.cn/watch/" + liveInfo.getString(PARAM_NAME_channelNo));
			
			ret.shareContent = shareContent;
			
			}
			
			
		} catch (Exception e) {
			ret.resultCode = "N";
			e.printStackTrace();

			return ret;
		}

		return ret;

	}
		
}
