/*
 * Builds the policy detail query request. It is a msg envelope with version, method
 * policyDetailQuery, and type taken from PolicyDetailQueryRspinfo.TYPE_VALUE (3), plus a param
 * object holding the policy number. Sharing that constant keeps the request type equal to the type
 * the reply is checked against.
 */
package com.lorvirel.eb.more.querypolicy;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         该接口可根据用户所持有的保单编号，提供保单信息的查询服务
 */
public class PolicyDetailQueryReqinfo  extends JsonReqInfo{
	
	public static final String METHOD_NAME="policyDetailQuery";
	public static final String PARAM_NAME_POLICYNO="policyNo";
	
	public String policyNo;
		
	public PolicyDetailQueryReqinfo(String policyNo){
	
		this.policyNo=policyNo;
		
	}
	
	public static String getJson(Context context,PolicyDetailQueryReqinfo reqinfo){
		
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", PolicyDetailQueryRspinfo.TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// A null policyNo removes the key instead of sending JSON null.
			param.put(PARAM_NAME_POLICYNO, reqinfo.policyNo);
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();
		} catch (JSONException e) {

			// Wrapped unchecked, so getJson returns a body or throws, never null.
			throw new RuntimeException (e);
		}

	
		
	}
	

}
