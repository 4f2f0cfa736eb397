/*
 * Builds the request body for recognising identity-document data with the method ocr. Like the
 * portrait request, it assembles the envelope by hand rather than through putJson. The order
 * number, document string and both type fields go into param. The version, the string type "5",
 * the method and sysType "2" sit on msg, which is wrapped under the key msg.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：微信扫描识别证件信息
 *
 */
public class WXOCRReqinfo extends JsonReqInfo {
	// method请求方法标识
	public final static String METHOD_NAME = "ocr";
	/**
	 * The key names are public so other code can use the same strings. Note that sysType is
	 * written on msg, not inside param.
	 */
	public final static String PARAM_NAME_sysType = "sysType";
	public final static String PARAM_NAME_type = "type";
	public final static String PARAM_NAME_cardType = "cardType";
	public final static String PARAM_NAME_orderNo = "orderNo";
	public final static String PARAM_NAME_idcardStr = "idcardStr";

	public String orderNo;

	public String idcardStr;

	public String type;

	public String cardType;

	/**
	 * Argument order is orderNo, idcardStr, type, cardType, the same as AccountOpInterface.WXOCR.
	 */
	public WXOCRReqinfo(String orderNo, String idcardStr, String type,String cardType) {
		this.orderNo = orderNo;
		this.idcardStr = idcardStr;
		this.type = type;
		this.cardType = cardType;
	}

	public static String getJson(Context context, WXOCRReqinfo reqinfo)  {
		JSONObject json = null;
		JSONObject msg = null;
		JSONObject param = null;
		try {
			json = new JSONObject();
			msg = new JSONObject();
			param = new JSONObject();
			// The order number is logged before param is filled, so it is logged even if a later
			// put throws.
			LorviRelLog.logError("orderNo="+reqinfo.orderNo);
			param.put(PARAM_NAME_orderNo, reqinfo.orderNo);
			param.put(PARAM_NAME_cardType,reqinfo.type );
			param.put(PARAM_NAME_type, reqinfo.cardType);
			param.put(PARAM_NAME_idcardStr, reqinfo.idcardStr);
			msg.put("version", getVersion(context));
			msg.put("type", "5");
			msg.put("method", METHOD_NAME);
			msg.put("param", param);
			msg.put(PARAM_NAME_sysType, "2");
			json.put("msg",msg);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString();
	}
}
