/*
 * Parses the serverTime reply into a Date. parseJson checks msg.type and msg.method against 1 and
 * serverTime, then reads msg.param.error. On 0 it parses param.currentTime with the pattern
 * yyyy-MM-dd HH:mm:ss; on any other code it copies errorMsg instead.
 */
package com.lorvirel.app.main.account.parse;

import android.annotation.SuppressLint;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeQueryRspInfo extends JsonRspInfo {

	
	private final static int TYPE_VALUE = 1;
    
	private final static String METHOD_VALUE = "serverTime";
	
	private final static String CURRENT_TIME = "currentTime";
	
	/**
	 * Holds the device clock at construction time. It keeps that value when error is non-zero or
	 * when currentTime fails to parse.
	 */
	public Date date = new Date();
	
	@SuppressLint("SimpleDateFormat")
	public static ServerTimeQueryRspInfo parseJson(String jsonStr) {
		
		ServerTimeQueryRspInfo repInfo = new ServerTimeQueryRspInfo();
		
		try {
			 LorviRelLog.logInfo("rep_info=" + jsonStr );
			 JSONObject json = new JSONObject(jsonStr);
			 
			 JSONObject msg = json.getJSONObject("msg");
			 repInfo.type = msg.getInt("type");
			 repInfo.method = msg.getString("method");
			 
			 if(! (checkType(repInfo.type, TYPE_VALUE) && checkMethod(repInfo.method, METHOD_VALUE) ) ) {
					repInfo.error = 3;
					return repInfo;
			 }
			 
			 JSONObject param = msg.getJSONObject("param");
			 repInfo.error = param.getInt("error");
			 if(repInfo.error!=0){
				 if(param.isNull("errorMsg")){
					 repInfo.errorMsg = null;
				 }else{
					 repInfo.errorMsg = param.getString("errorMsg");
				 }
			 }else{
				 String currentTimeStr = param.getString(CURRENT_TIME);
				 try {
					// The text is read as a 24-hour time in the device's default time zone.
					repInfo.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentTimeStr);
				} catch (ParseException e) {
					// A parse failure here keeps error at 0 and leaves date at the
					// construction-time value, so callers can't tell it apart from success.
					e.printStackTrace();
				}
			 }
	
		}catch(JSONException e ){
			// Bad JSON or a missing msg, param, error or currentTime key ends as error 3.
			repInfo.error = 3;
			e.printStackTrace();
		}
		return repInfo;
		
	}
	
}
