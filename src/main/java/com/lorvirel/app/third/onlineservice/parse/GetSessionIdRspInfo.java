/*
 * Parses a session reply: copies userid, and turns each msgList entry whose showType is the text
 * "null" into a ChatDetail that is saved and then collected in msgList. contextid, messagetype and
 * eventCode are read from every entry whatever its showType, so the last entry carrying each one
 * wins. Any JSON exception sets error to 3 and leaves msgList unset, though details saved before
 * the failure stay saved.
 */
package com.lorvirel.app.third.onlineservice.parse;

import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.third.onlineservice.java.ChatDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSessionIdRspInfo extends JsonRspInfo {
	public String userid;
	public ArrayList<ChatDetail> msgList;
	public String contextid;
	public String messagetype;
	public String eventCode;
	public static final String PARAM_NAME_userid = "userid";
	public static final String PARAM_NAME_msgList = "msgList";
	public static final String PARAM_NAME_contextid = "contextid";
	public static final String PARAM_NAME_messagetype = "messagetype";
	public static final String PARAM_NAME_eventCode = "eventCode";

	public static GetSessionIdRspInfo parseJson(String json) {
		GetSessionIdRspInfo info = new GetSessionIdRspInfo();
		JSONObject paramJson;
		try {
			paramJson = new JSONObject(json);
			if (!paramJson.isNull(PARAM_NAME_userid)) {
				info.userid = (paramJson.getString(PARAM_NAME_userid).equals("null")) ? "" : paramJson
						.getString(PARAM_NAME_userid);

			}
			if (!paramJson.isNull(PARAM_NAME_msgList)) {
				JSONArray jsonarray = paramJson.getJSONArray(PARAM_NAME_msgList);
				if (jsonarray != null && jsonarray.length() > 0) {
					String str = "";
					ArrayList<ChatDetail> detailList = new ArrayList<ChatDetail>();
					for (int i = 0; i < jsonarray.length(); i++) {
						// content and showType are required keys; a missing one throws and skips
						// all later entries.
						str = jsonarray.getJSONObject(i).getString("content");
						if ("null".equals(jsonarray.getJSONObject(i).getString("showType"))) {
							ChatDetail detailInfo = new ChatDetail();
							// Time and userId come from the device clock at parse time, not from
							// the reply.
							long time = System.currentTimeMillis();
							detailInfo.setTime(time);
							detailInfo.setSendType("2");
							// For gif content every img src gets PROXY_IP_PERSON_HEAD put in front
							// of its path, so <img src="a.gif" becomes <img src=" followed by that
							// constant and a.gif.
							if (!TextUtils.isEmpty(str) && str.contains(".gif")) {
								str = str.replace("<img src=\"", "<img src=\""
										+ BaseConstant.PROXY_IP_PERSON_HEAD);
								detailInfo.setTextContent(str);
							} else {
								detailInfo.setTextContent(str);
							}
							detailInfo.setNewsType("1");
							detailInfo.setUserId("" + System.currentTimeMillis());
							detailInfo.setUserType("1");
							detailInfo.save();// 保存到数据库
							detailList.add(detailInfo);
						}
						if (!jsonarray.getJSONObject(i).isNull(PARAM_NAME_contextid)) {
							info.contextid = (jsonarray.getJSONObject(i).getString(PARAM_NAME_contextid)
									.equals("null")) ? "" : jsonarray.getJSONObject(i).getString(
									PARAM_NAME_contextid);

						}
						if (!jsonarray.getJSONObject(i).isNull(PARAM_NAME_messagetype)) {
							info.messagetype = (jsonarray.getJSONObject(i).getString(PARAM_NAME_messagetype)
									.equals("null")) ? "" : jsonarray.getJSONObject(i).getString(
									PARAM_NAME_messagetype);

						}
						if (!jsonarray.getJSONObject(i).isNull(PARAM_NAME_eventCode)) {
							info.eventCode = (jsonarray.getJSONObject(i).getString(PARAM_NAME_eventCode)
									.equals("null")) ? "" : jsonarray.getJSONObject(i).getString(
									PARAM_NAME_eventCode);

						}
					}
					// Set only for a non-empty msgList; the list may still be empty if no entry
					// had showType "null".
					info.msgList = detailList;

				}
			}
		} catch (Exception e) {
			info.error = 3;
			Log.e("GetSessionIdRspInfo", e.getMessage(), e);
		}
		return info;
	}

}
