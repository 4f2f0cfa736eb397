/*
 * Turns the server's JSON reply to the getUrlList request into public URL fields. parseJson checks
 * msg.type and msg.method, then reads msg.param.error; only on 0 are the URLs read, otherwise only
 * errorMsg. Any JSON failure sets error to 3, so callers always receive an instance and decide by
 * its error field.
 */
package com.lorvirel.eb.base.serverurl;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUrlListRspInfo extends JsonRspInfo {

	// 登录地址loginUrl,保全查询地址policyQueryUrl,保全变更地址policyChangeUrl
	
	//获取服务器的类型
	private static final int TYPE_VALUE = 1;
	private static final String METHOD_VALUE = "getUrlList";
		
	private static final String PARAM_NAME_LOGIN_URL = "loginUrl";
	private static final String PARAM_NAME_POLICY_QUERY_URL = "policyQueryUrl";
	private static final String PARAM_NAME_POLICY_CHANGE_URL = "policyChangeUrl";
	private static final String PARAM_NAME_TUIJIAN_REGISTER_URL = "tuijianRegisterUrl";
	private static final String PARAM_NAME_JIFEN_URL = "jifenUrl";
	private static final String PARAM_NAME_MY_JIFEN_URL = "myJifenUrl";
	private static final String PARAM_NAME_HONGBAO_URL = "hongbaoUrl";
	private static final String PARAM_NAME_YOUHUIJUAN_URL = "youhuijuanUrl";

	
	/**
	 * These three are read with getString, so a success reply lacking any of them ends with error
	 * 3.
	 */
	public String loginUrl;
	public String policyQueryUrl;
	public String policyChangeUrl;
	public String tuijianRegisterUrl;//推荐注册跳转地址
	public String jifenUrl;//积分主页地址
	public String myJifenUrl;//我的积分地址
	public String hongbaoUrl;//我的红包地址
	public String youhuijuanUrl;//我的优惠券地址
	
	public static ServerUrlListRspInfo parseJson(String content){

		ServerUrlListRspInfo rsp_info = new ServerUrlListRspInfo();
		try {
			LorviRelLog.logError("rsp_info="+content);
			JSONObject rsp_obj = new JSONObject(content);
			JSONObject msg_obj = rsp_obj.getJSONObject("msg");
			rsp_info.type = msg_obj.getInt("type");
			rsp_info.method = msg_obj.getString("method");
			// A mismatch returns early with error 3, the same code as a parse failure, and leaves
			// every URL null.
			if (!checkType(rsp_info.type, TYPE_VALUE) ||!checkMethod(rsp_info.method, METHOD_VALUE)) {
				rsp_info.error = 3;
				return rsp_info;
			}
			JSONObject param_obj = msg_obj.getJSONObject("param");
			rsp_info.error = param_obj.getInt("error");
			if (rsp_info.error == 0){
				//获取成功
				rsp_info.loginUrl = param_obj.getString(PARAM_NAME_LOGIN_URL);
				rsp_info.policyChangeUrl = param_obj.getString(PARAM_NAME_POLICY_CHANGE_URL);
				rsp_info.policyQueryUrl = param_obj.getString(PARAM_NAME_POLICY_QUERY_URL);
				
				// The five optional addresses check isNull first, so a missing key or a JSON null
				// gives a null field instead of aborting the parse.
				if (param_obj.isNull(PARAM_NAME_TUIJIAN_REGISTER_URL)){
					rsp_info.tuijianRegisterUrl = null;
				}else{
					rsp_info.tuijianRegisterUrl = param_obj.getString(PARAM_NAME_TUIJIAN_REGISTER_URL);
				}
				
				if (param_obj.isNull(PARAM_NAME_JIFEN_URL)){
					rsp_info.jifenUrl = null;
				}else{
					rsp_info.jifenUrl = param_obj.getString(PARAM_NAME_JIFEN_URL);
				}
				
				if (param_obj.isNull(PARAM_NAME_MY_JIFEN_URL)){
					rsp_info.myJifenUrl = null;
				}else{
					rsp_info.myJifenUrl = param_obj.getString(PARAM_NAME_MY_JIFEN_URL);
				}
				
				if (param_obj.isNull(PARAM_NAME_HONGBAO_URL)){
					rsp_info.hongbaoUrl = null;
				}else{
					rsp_info.hongbaoUrl = param_obj.getString(PARAM_NAME_HONGBAO_URL);
				}
				
				if (param_obj.isNull(PARAM_NAME_YOUHUIJUAN_URL)){
					rsp_info.youhuijuanUrl = null;
				}else{
					rsp_info.youhuijuanUrl = param_obj.getString(PARAM_NAME_YOUHUIJUAN_URL);
				}
			} else {
				// errorMsg is optional; a missing key or JSON null leaves it null.
				if(param_obj.isNull("errorMsg")){
					rsp_info.errorMsg = null;
				}else{
					rsp_info.errorMsg = param_obj.getString("errorMsg");
				}
			}
		} catch (JSONException e) {
			// Error 3 replaces whatever error was read; fields set before the failing key keep
			// their values, e.g. loginUrl stays set if policyChangeUrl is missing.
			rsp_info.error = 3;
			e.printStackTrace();
		}	
		
		return rsp_info;
		
	}
}
