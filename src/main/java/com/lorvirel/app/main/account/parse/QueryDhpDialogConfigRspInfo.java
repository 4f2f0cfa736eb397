/*
 * Reads the "param" object into a QueryDhpDialogConfigRspInfo with the result code, message, a
 * count and a URL; when a key is missing, num falls back to 0 and url to null.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

//动态获取H5弹框配置
public class QueryDhpDialogConfigRspInfo extends JsonRspInfo{

	public int num;
	public String url;



	public static QueryDhpDialogConfigRspInfo parseJson(String rsp_info) {
		QueryDhpDialogConfigRspInfo ret = new QueryDhpDialogConfigRspInfo();
		try {
			JSONObject jObject = new JSONObject(rsp_info);

			jObject = jObject.getJSONObject("param");
			ret.resultCode = getResultCode(jObject);
			ret.resultMsg = getResultMsg(jObject);
			if(!jObject.isNull("num")){
				ret.num = jObject.getInt("num") ;
			}else{
				ret.num = 0;
			}
			if(!jObject.isNull("url")){
				ret.url = jObject.getString("url") ;
			}else{
				ret.url = null;
			}
		} catch (JSONException e) {
			// A JSON failure is reported through error 3, not by setting resultCode to "N" as the
			// other "param" parsers here do.
			ret.error = 3;
			e.printStackTrace();
			return ret;
		}
		return ret;
	}
}
