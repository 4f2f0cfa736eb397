/*
 * Parses the getPointInfo reply into plain string fields for continuous sign-in state, total
 * points and points just earned. It reads the "msg" envelope and checks type and method, then
 * reads "param". The three point fields are filled only when error is 0 and flag is "Y".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

/**
 * getPointInfo JsonRSPInfo解析类
 */
public class GetPointInfoRspinfo extends JsonRspInfo {

	/**
	 * 返回类型码
	 */
	public static final int TYPE_VALUE = 2;
	/**
	 * 调用方式码
	 */
	public static final String METHOD_VALUE = "getPointInfo";
	/**
	 * 连续签到状态
	 */
	public static final String PARAM_CONTINUE_STATE = "continueState";
	/**
	 * 积分总数
	 */
	public static final String PARAM_BALANCE_POINT = "balancePoint";
	/**
	 * 获得的积分
	 */
	public static final String PARAM_GET_POINT = "getPoint";
	/**
	 * 返回信息
	 */
	public static final String PARAM_MESSAGE = "message";
	/**
	 * 返回结果  Y/N
	 */
	public static final String PARAM_FLAG = "flag";

	public String continueState;
	public String balancePoint;
	public String getPoint;
	public String flag;
	public String message;
	/**
	 * These private fields hide the inherited type and method, so parseJson stores the parsed
	 * values here, where code holding a JsonRspInfo reference does not see them.
	 */
	private String method;
	private int type;

	public static GetPointInfoRspinfo parseJson(String jsoncontent) {
		GetPointInfoRspinfo rspinfo = new GetPointInfoRspinfo();

		try {
			LorviRelLog.logInfo(jsoncontent);
			JSONObject jTop = new JSONObject(jsoncontent);
			JSONObject jsonObj = jTop.getJSONObject("msg");
			// 获取type值
			rspinfo.type = jsonObj.getInt("type");
			// 获取method值
			rspinfo.method = jsonObj.getString("method");
			if (!checkType(rspinfo.type, TYPE_VALUE)
					|| !checkMethod(rspinfo.method, METHOD_VALUE)) {
				// Unlike the other envelope parsers, a type or method mismatch is reported as
				// error 3 here instead of returning with the starting error value.
				rspinfo.error = 3;
				return rspinfo;
			}

			JSONObject jsonP = jsonObj.getJSONObject("param");
			rspinfo.error = jsonP.getInt("error");
			// A non-zero error leaves every field, including message, at its starting value;
			// errorMsg is not read.
			if (rspinfo.error == 0) {
				rspinfo.flag = jsonP.getString(PARAM_FLAG);
				if ("Y".equals(rspinfo.flag)) {
					
					if (jsonP.isNull(PARAM_CONTINUE_STATE)) {
						rspinfo.continueState = null;
					} else {
						rspinfo.continueState = jsonP.getString(PARAM_CONTINUE_STATE);
					}
					if (jsonP.isNull(PARAM_BALANCE_POINT)) {
						rspinfo.balancePoint = null;
					} else {
						rspinfo.balancePoint = jsonP.getString(PARAM_BALANCE_POINT);
					}
					if (jsonP.isNull(PARAM_GET_POINT)) {
						rspinfo.getPoint = null;
					} else {
						rspinfo.getPoint = jsonP.getString(PARAM_GET_POINT);
					}
				}
				
				if (jsonP.isNull(PARAM_MESSAGE)) {
					rspinfo.message = null;
				} else {
					rspinfo.message = jsonP.getString(PARAM_MESSAGE);
				}
			}
		} catch (Exception e) {
			LorviRelLog.logErrorByClass("GetSaleCountRspinfo", e.getMessage(), e);
			rspinfo.error = 3;
		}

		return rspinfo;
	}

}
