/*
 * Records whether a recruit is valid by writing the reply's "isValidRecruit" into the User passed
 * in; an absent or null value writes "". A JSONException sets the code to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONException;
import org.json.JSONObject;

public class IsValidRecruitRspInfo extends JsonRspInfo
{
	public static final String TYPE_VALUE="O1";//O1

	public User user;

	public static IsValidRecruitRspInfo parseJson(String rep_inf_json, User user2){
		IsValidRecruitRspInfo result=new IsValidRecruitRspInfo();
		try{
			JSONObject root=new JSONObject(rep_inf_json);
			JSONObject params=root.getJSONObject("param");
			
			result.resultCode=getResultCode(params);
			result.resultMsg=getResultMsg(params);
			// result.user refers to the caller's own object, so the setter below changes it in
			// place. A null user2 throws a NullPointerException, which the catch does not handle.
			result.user = user2;
			
			// 是否有效
			if(!params.isNull("isValidRecruit")){
				result.user.setIsValidRecruit(params.getString("isValidRecruit"));
			}else {
				result.user.setIsValidRecruit("");
			}
			
		}catch (JSONException e) {
			result.resultCode="N";
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
}
