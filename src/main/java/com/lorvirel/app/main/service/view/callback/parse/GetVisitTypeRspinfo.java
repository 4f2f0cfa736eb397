/*
 * Parses the getVisitType reply into a FaceCompareUserInfo. Result code and message come from the
 * top-level object, and the user fields are copied only when "idNo" is present and not null. The
 * result code is not checked before the copy.
 */
package com.lorvirel.app.main.service.view.callback.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVisitTypeRspinfo extends JsonRspInfo {
	public FaceCompareUserInfo faceCompareUserInfo = new FaceCompareUserInfo();
	
	public static GetVisitTypeRspinfo parseJson(String json){
		GetVisitTypeRspinfo result = new GetVisitTypeRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.resultCode = getResultCode(jsonObject);
			result.resultMsg = getResultMsg(jsonObject);
			if(jsonObject!=null && !jsonObject.isNull("idNo")){
				// The idNo check above already holds, so the "" fallback for idNo itself is never
				// taken here.
				result.faceCompareUserInfo.setIdNo(jsonObject.isNull("idNo") ? "" : jsonObject.getString("idNo"));
				result.faceCompareUserInfo.setSexCode(jsonObject.isNull("sexCode") ? "" : jsonObject.getString("sexCode"));
				result.faceCompareUserInfo.setBirthday(jsonObject.isNull("birthday") ? "" : jsonObject.getString("birthday"));
				result.faceCompareUserInfo.setIdType(jsonObject.isNull("idType") ? "" : jsonObject.getString("idType"));
				result.faceCompareUserInfo.setClientName(jsonObject.isNull("clientName") ? "" : jsonObject.getString("clientName"));
				result.faceCompareUserInfo.setBranchCode(jsonObject.isNull("branchCode") ? "" : jsonObject.getString("branchCode"));
				// Missing text fields become "", but photo_type and face_type default to "N".
				result.faceCompareUserInfo.setPhoto_type(jsonObject.isNull("photo_type") ? "N" : jsonObject.getString("photo_type"));
				result.faceCompareUserInfo.setFace_type(jsonObject.isNull("face_type") ? "N" : jsonObject.getString("face_type"));
			}
		} catch (JSONException e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		
		return result;
	}

	
}
