/*
 * Parses the QR-code creation reply. The msg envelope must carry type 2 and method createQrCode. A
 * param error of 0 then yields the qrcode string, and any other code yields errorMsg. Envelope
 * mismatches and JSON errors both set error 3 and leave qrCode null.
 */
package com.lorvirel.eb.more.qrcode.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeShowRepInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 2;
	private static final String METHOD_VALUE = "createQrCode";
	
	private static final String QRCODE = "qrcode";
	
	
	public String qrCode = null;
	
	
	public static QRCodeShowRepInfo parseJson(String content){
		QRCodeShowRepInfo rspInfo = new QRCodeShowRepInfo();
		try {
			LorviRelLog.logInfo("rep_info="+content);
			JSONObject response = new JSONObject (content);
			JSONObject msg_obj = response.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if(checkType(rspInfo.type,TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))
			{
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error =param_obj.getInt("error");
				if(rspInfo.error==0)//error=0，查询成功
				{
					// getString throws when qrcode is absent. The catch below then turns a reply
					// with error 0 into error 3, leaving qrCode null.
					String tmpStr = param_obj.getString(QRCODE);
						rspInfo.qrCode=tmpStr;
					
					
					
				}
				else
				{
					if(param_obj.isNull("errorMsg"))
					{
						rspInfo.errorMsg = null;
					}
					else
					{
						// A missing key or JSON null errorMsg leaves errorMsg null.
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
					
				}
			}
			else
			{
				rspInfo.error =3;
			}
			
		} 
		catch (JSONException e) 
		{
			// Malformed or incomplete JSON becomes error 3, so callers check error rather than
			// catching exceptions.
			rspInfo.error =3;
			e.printStackTrace();
		}
		
		return rspInfo;
		
	}
}
