/*
 * Serializes a list of UserBehavior objects into the JSON body of a "userBehavior" request. The
 * result nests as msg {version, type, method, param {behaviorList [{recordId, userBehavior {ids,
 * baseInfo, eventInfo {item [...]}}}]}}. Per-entry values come from each ViewInfo and its
 * EventInfo list. Device, IP and location values are fetched once and shared by every entry, and
 * many keys carry fixed constants. A JSONException is logged and the caller gets null.
 */
package com.lorvirel.app.common.userbehavior;

import android.content.Context;

import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.UserBehavior;
import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户行为数据
 */
public class UserBehaviorReqInfo extends JsonReqInfo {
	
	/**
	 * Sent as "type" in every request.
	 */
	public static final int TYPE_VALUE = 1;	
	private static final String METHOD_NAME = "userBehavior";	
	   
	/**
	 * The caller's list is kept by reference and read only when getJson runs.
	 */
	private List<UserBehavior> userBehaviorList;
 
	public UserBehaviorReqInfo(List<UserBehavior> userBehaviorList) {

		this.userBehaviorList = userBehaviorList;
	}

	/**
	 * Each behavior must hold a non-null ViewInfo: only JSONException is caught, so a
	 * NullPointerException reaches the caller.
	 */
	public static String getJson(Context ctx, UserBehaviorReqInfo info) {
		try {
			JSONObject contentJson = new JSONObject();
			JSONObject msgJson = new JSONObject();
			msgJson.put("version", getVersion(ctx));
			msgJson.put("type", TYPE_VALUE);
			msgJson.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			
			// A null or empty list still produces a request whose param is {}, e.g.
			// {"msg":{"version":...,"type":1,"method":"userBehavior","param":{}}}.
			if(info.userBehaviorList != null && info.userBehaviorList.size() > 0){
				// Read once per call, so every entry in the batch reports the same IP and device
				// details.
				String ip=AppEnvironment.getIpAddressString();
				AppEnvironment environment = AppEnvironment.getIntance(ctx);
				JSONArray behaviorListJsonArray = new JSONArray();

				for(int i=0;i<info.userBehaviorList.size();i++){
					LorviRelLog.logError("userBehaviorList.size="+info.userBehaviorList.size()+"   "+i+" ="+info.userBehaviorList.get(i));
					JSONObject behavior = new JSONObject();
					behavior.put("recordId", info.userBehaviorList.get(i).getRecordId());
					
					JSONObject userBehavior = new JSONObject();
					// userId comes from the stored ViewInfo, which may hold the placeholder id
					// written when no user was logged in.
					userBehavior.put("userId", info.userBehaviorList.get(i).getViewInfo().getUserId());
					userBehavior.put("ip", ip);
					userBehavior.put("thirdId", "");
					userBehavior.put("loginName", "app");
					userBehavior.put("viewId", "");
					JSONObject baseInfo = new JSONObject();
					baseInfo.put("senceFlowId", "");
					baseInfo.put("jsessionId", "");
					baseInfo.put("index", "");
					baseInfo.put("senceName", info.userBehaviorList.get(i).getViewInfo().getSenceName());
					baseInfo.put("pageIndex", "");
					baseInfo.put("isSenceEntry", "");
					baseInfo.put("pageTitle", info.userBehaviorList.get(i).getViewInfo().getPageTitle());
					baseInfo.put("channel", "com.lorvirel.app");
					baseInfo.put("enterType", "0");
					baseInfo.put("enterTime", info.userBehaviorList.get(i).getViewInfo().getEnterTime());
					baseInfo.put("jumpTime", info.userBehaviorList.get(i).getViewInfo().getJumpTime());
					baseInfo.put("spentTime", info.userBehaviorList.get(i).getViewInfo().getSpentTime());
					baseInfo.put("isWechat", "0");
					baseInfo.put("senceRefer", "0");
					// The location address saved in preferences at send time is used, not the
					// currentUrl field of each ViewInfo.
					baseInfo.put("currentUrl", ApplicationSharedPreferences.getLocationAddr());
					baseInfo.put("browserName", environment.system_Model);
					baseInfo.put("browserVersion", environment.system_version);
					baseInfo.put("appCodeName", environment.versionName);
					baseInfo.put("language", "zh-cn");
					baseInfo.put("platForm", "android");
					baseInfo.put("prePage", "");
					baseInfo.put("pageName", "");
					baseInfo.put("pointLineFlag", "point");
					baseInfo.put("flowEntry", "");
					baseInfo.put("activityKey", "");
					baseInfo.put("recordBy", "interval");
					
					userBehavior.put("baseInfo", baseInfo);
					
					// eventInfo is always sent; for a view with no clicks it stays {} with no
					// "item" key.
					JSONObject eventInfo = new JSONObject();
					
					if(info.userBehaviorList.get(i).getEventInfoList() != null && info.userBehaviorList.get(i).getEventInfoList().size() > 0){
						JSONArray eventInfoArray = new JSONArray();
						for(int j = 0; j < info.userBehaviorList.get(i).getEventInfoList().size(); j++){
							
							JSONObject eventInfo2 = new JSONObject();
							// id, nodeName, timeStamp and the button name come from the stored
							// record, while className, clickTimes and type are sent as constants.
							eventInfo2.put("id", info.userBehaviorList.get(i).getEventInfoList().get(j).getIds());
							eventInfo2.put("className", " ");
							eventInfo2.put("nodeName", info.userBehaviorList.get(i).getEventInfoList().get(j).getNodeName());
							eventInfo2.put("timeStamp", info.userBehaviorList.get(i).getEventInfoList().get(j).getTimeStamp());
							eventInfo2.put("clickTimes", "1");
							eventInfo2.put("type", "click");
							
							JSONObject btnInfo = new JSONObject();
							btnInfo.put("name", info.userBehaviorList.get(i).getEventInfoList().get(j).getName());
							btnInfo.put("event", "click");							
							
							eventInfo2.put("btnInfo", btnInfo);
							// Writing at index j keeps the array in the same order as the event
							// list.
							eventInfoArray.put(j, eventInfo2);
						}
						
						eventInfo.put("item", eventInfoArray);	
					}
						
					userBehavior.put("eventInfo", eventInfo);
					behavior.put("userBehavior", userBehavior);
					
					// Entry order in behaviorList matches the order of the input list.
					behaviorListJsonArray.put(i, behavior);
				}
				param.put("behaviorList", behaviorListJsonArray);
			}
			
			msgJson.put("param", param);
			contentJson.put("msg", msgJson);
			return contentJson.toString();
		} catch (JSONException e) {
			LorviRelLog.logError(e.getMessage());
		}
		// Reached only after a JSONException.
		return null;

	}

}
