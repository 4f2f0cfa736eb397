/*
 * Turns the JSON response of a WeChat OCR request into a response object whose CardInfo holds the
 * recognised ID-card or bank-card fields. parseJson walks msg.param for the file id, then
 * param.result for the result code, message and file id, then param.result.result for the card
 * fields. It copies a field only when its key is present and not JSON null. Any parse error,
 * including a missing "msg" or "param" object, marks the result code "N". The object is still
 * returned, with whatever fields were filled before the failure.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.CardInfo;

import org.json.JSONObject;

/**
 * 微信OCR 接口返回的信息
 */
public class WXOCRRspinfo extends JsonRspInfo{

	/**
	 * Created eagerly, so the setters in parseJson never hit null and callers get an empty
	 * CardInfo even when parsing fails.
	 */
	public CardInfo cardInfo = new CardInfo();

	/**
	 * Builds a fresh instance on every call and never throws: getJSONObject throws when a key is
	 * missing, and that exception lands in the catch below.
	 */
	public static WXOCRRspinfo parseJson(String json){
		WXOCRRspinfo wXOCRRspinfo = new WXOCRRspinfo();
		
		 try {
	            JSONObject jsonObject = new JSONObject(json);
	            JSONObject msg_json = jsonObject.getJSONObject("msg");
	            JSONObject param_json = msg_json.getJSONObject("param");
	            // isNull is true both for an absent key and for an explicit JSON null, so either
	            // case leaves the field at its CardInfo default.
	            if(param_json != null && !param_json.isNull("idcardFileId")){
	            	wXOCRRspinfo.cardInfo.setIdcardFileId(param_json.getString("idcardFileId"));
	            }
	            if(param_json != null && !param_json.isNull("result")){
	            	JSONObject result_json = param_json.getJSONObject("result");
	            	if(result_json != null && !result_json.isNull("code")){
	            		// The result code and message come from param.result, not from the top
	            		// level of the response.
	            		wXOCRRspinfo.resultCode = result_json.getString("code");
	            	}
	            	if(result_json != null && !result_json.isNull("msg")){
	            		wXOCRRspinfo.resultMsg = result_json.getString("msg");
	            	}
	            	// This runs after the param-level copy, so when both levels carry idcardFileId
	            	// the value inside result wins.
	            	if(result_json != null && !result_json.isNull("idcardFileId")){
	            		wXOCRRspinfo.cardInfo.setIdcardFileId(result_json.getString("idcardFileId"));
	            	}
	            	// The inner result holds the recognised card fields: identity-card fields such
	            	// as name, sex, nation, address and validDate, and bank-card fields such as
	            	// bankcardNo. Only keys the OCR response actually contains are copied.
	            	if(result_json != null && !result_json.isNull("result")){
	            		JSONObject  result2_json = result_json.getJSONObject("result");
	            		if(result2_json != null && !result2_json.isNull("name")){
	            			wXOCRRspinfo.cardInfo.setName(result2_json.getString("name"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("sex")){
	            			wXOCRRspinfo.cardInfo.setSex(result2_json.getString("sex"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("nation")){
	            			wXOCRRspinfo.cardInfo.setNation(result2_json.getString("nation"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("birth")){
	            			wXOCRRspinfo.cardInfo.setBirth(result2_json.getString("birth"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("address")){
	            			wXOCRRspinfo.cardInfo.setAddress(result2_json.getString("address"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("idcard")){
	            			wXOCRRspinfo.cardInfo.setIdcard(result2_json.getString("idcard"));
	            		}
	            		
	            		if(result2_json != null && !result2_json.isNull("validDate")){
	            			wXOCRRspinfo.cardInfo.setValidDate(result2_json.getString("validDate"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("authority")){
	            			wXOCRRspinfo.cardInfo.setAuthority(result2_json.getString("authority"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("bankcardNo")){
	            			wXOCRRspinfo.cardInfo.setBankcardNo(result2_json.getString("bankcardNo"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("bankcardValidDate")){
	            			wXOCRRspinfo.cardInfo.setBankcardValidDate(result2_json.getString("bankcardValidDate"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("birthday")){
	            			wXOCRRspinfo.cardInfo.setBirthday(result2_json.getString("birthday"));
	            		}
	            		if(result2_json != null && !result2_json.isNull("number")){
	            			wXOCRRspinfo.cardInfo.setNumber(result2_json.getString("number"));
	            		}
	            	}
	            }
		 }catch (Exception e) {
			// Overwrites any code read before the failure, so "N" always means parsing stopped
			// early. Card fields set before the error are kept.
			wXOCRRspinfo.resultCode = "N";
			e.printStackTrace();
		}
		 
		return wXOCRRspinfo;
	}

}
