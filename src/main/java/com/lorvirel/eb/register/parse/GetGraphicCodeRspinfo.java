/*
 * Parses the getGraphicCode reply, whose success payload carries the graphic code itself alongside
 * flag and message. After the msg envelope passes the type 2 and method checks, error 0 fills the
 * success fields and any other value fills errorMsg. Envelope mismatches and any Exception set
 * error to 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class GetGraphicCodeRspinfo extends JsonRspInfo{
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "getGraphicCode";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_GRAPHICCODE = "graphicCode";


	public String flag;
	public String message;
	public String graphicCode;



	private int type;
	private String method;

	public static GetGraphicCodeRspinfo parseJson(String content){
		GetGraphicCodeRspinfo rspInfo = new GetGraphicCodeRspinfo();

		try{
			LorviRelLog.logInfo("响应：" + content);
			JSONObject json = new JSONObject(content);

			JSONObject msg_obj = json.getJSONObject("msg");

			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
					// flag is required, but graphicCode may be absent or JSON null, so a
					// successful reply can still leave graphicCode null and callers must check it.
					rspInfo.flag = param_obj.getString(PARAM_FLAG);
					if(param_obj.isNull(PARAM_GRAPHICCODE)){
						rspInfo.graphicCode = null;
					}else{
						rspInfo.graphicCode = param_obj.getString(PARAM_GRAPHICCODE);
					}
					if(param_obj.isNull(PARAM_MESSAGE)){
						rspInfo.message = null;
					}else{
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					}

				}else {
					if (param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}else{
				rspInfo.error = 3;
			}
		}catch(Exception e){
			rspInfo.error = 3;
			Log.e("GetGraphicCodeRspinfo", e.getMessage(), e);
		}

		return rspInfo;
	}
}
