/*
 * Parses the sendSmsCode response string into a PolicyOnloadGetOtpRspInfo via the static
 * parseJson. It walks msg, checks that type is 2 and the method matches, then on error 0 reads
 * flag, message, otpCode and currentTime from param, and otherwise reads errorMsg; any
 * JSONException leaves error at 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyOnloadGetOtpRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 2;
	private static final String METHOD_VALUE = "sendSmsCode";
	
	private static final String FLAG = "flag";
	private static final String MESSAGE = "message";
	private static final String OTP_CODE = "otpCode";
	private static final String CURRENT_TIME = "currentTime";
	
	public String flag;
	public String message;//返回消息
	public String otpCode;//OTP密码
	public String currentTime;//系统当前时间
	public static PolicyOnloadGetOtpRspInfo parseJson(String repInfo)
	{
		PolicyOnloadGetOtpRspInfo info = new PolicyOnloadGetOtpRspInfo();
		
		try 
		{		
			// the response may carry the OTP code, so its content is not logged
			LorviRelLog.logInfo("rep_info received");
			
			JSONObject jsonObject = new JSONObject(repInfo);
			JSONObject msgObject = jsonObject.getJSONObject("msg");

			info.type = msgObject.getInt("type");
			info.method = msgObject.getString("method");

			if(checkType(info.type, TYPE_VALUE) && checkMethod(info.method, METHOD_VALUE))
			{	
				JSONObject paramObject = msgObject.getJSONObject("param");

				info.error = paramObject.getInt("error");
				
				// flag and currentTime are read with getString, so a missing key throws and the
				// handler overwrites error 0 with 3; message and otpCode are checked with isNull
				// first and stay null when absent or JSON null.
				if(info.error == 0)
				{		
					info.flag = paramObject.getString(FLAG);
					if(paramObject.isNull(MESSAGE))
						info.message = null;
					else
						info.message = paramObject.getString(MESSAGE);
					
					if(paramObject.isNull(OTP_CODE))
						info.otpCode = null;
					else
						info.otpCode = paramObject.getString(OTP_CODE);
					
					info.currentTime = paramObject.getString(CURRENT_TIME);
				}
				else
				{
					// isNull is also true for a missing key, so a failure reply without errorMsg
					// still returns its nonzero error with errorMsg null.
					if(paramObject.isNull("errorMsg"))
						info.errorMsg = null;
					else
						info.errorMsg = paramObject.getString("errorMsg");
				}
			}
			else {
				info.error = 3;
			}
		} catch (JSONException e) {
			info.error =  3;
			e.printStackTrace();
		}
		return info;
	}
}
