/*
 * Parses the medal reply into an avatar link and a total medal count. Unlike most sibling parsers,
 * it goes through "msg" then "param" and takes the result code straight from "flag". The picture
 * and medals are read whatever the flag says. A JSONException sets the code to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserMadelsRspInfo  extends JsonRspInfo
{
	public static final String TYPE_VALUE="O1";//O1
	public static final String PARAM_NAME_userPicture = "userPicture";
	public static final String PARAM_NAME_userMedals = "userMedals";
	public static final String PARAM_NAME_data = "data";
	public static final String PARAM_NAME_count = "count";
	public static final String PARAM_NAME_permission = "permission";
	
	public String userPicture;// 头像地址
	/**
	 * Stays 0 when the medal array is absent, null or empty.
	 */
	public int madelsCounts; // 徽章数量

	public static GetUserMadelsRspInfo parseJson(String rep_inf_json){
		GetUserMadelsRspInfo result=new GetUserMadelsRspInfo();
		try{
			
			JSONObject root=new JSONObject(rep_inf_json);
			JSONObject param=root.getJSONObject("msg").getJSONObject("param");
			result.resultCode=param.getString("flag");
			result.resultMsg = getResultMsg(param);
			
			if(!param.isNull(PARAM_NAME_userPicture))
			{
				result.userPicture = param.getString(PARAM_NAME_userPicture);
			}
			
			if(!param.isNull(PARAM_NAME_userMedals))
			{
				JSONArray madelsArray = param.getJSONArray(PARAM_NAME_userMedals);
				if(madelsArray.length() > 0)
				{
					// The map holds a single running total under "count", starting at 0.
					HashMap<String,Integer> countMap = new HashMap<String, Integer>();
					countMap.put(PARAM_NAME_count, 0);
					for (int i = 0; i < madelsArray.length(); i++) {
						// 获取每个徽章
						if(!madelsArray.getJSONObject(i).isNull(PARAM_NAME_count))
						{
							// Entries without a count are skipped; for example, counts 2, null and
							// 3 sum to 5.
							int count = countMap.get(PARAM_NAME_count) +madelsArray.getJSONObject(i).getInt(PARAM_NAME_count);
							countMap.put(PARAM_NAME_count, count);
						}
					}
					
					// Assigned only after the loop, so a non-numeric count makes the parse fail
					// with madelsCounts still 0.
					result.madelsCounts = countMap.get(PARAM_NAME_count);
				}
			}
			
			
		}catch (JSONException e) {
			result.resultCode="N";
			e.printStackTrace();
		}
		return result;
	}
}
