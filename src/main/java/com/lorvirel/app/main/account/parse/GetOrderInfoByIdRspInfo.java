/*
 * Parses an order detail reply into a single Order held in the public order field. It reads
 * "param" directly from the top level, with no "msg" envelope and no type or method check. It
 * takes resultCode and resultMsg through the inherited helpers and fills the order's flat fields
 * through isEmptyValues. The insured, applicant and beneficiary blocks are optional and become
 * User and EmpInfo objects only when present.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.EmpInfo;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.User;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfoByIdRspInfo extends JsonRspInfo {

	/**
	 * 调用方式码
	 */
	private static final String METHOD_VALUE = "orderListQuery";

	private static final String ORDER_orderId = "orderId";
	private static final String ORDER_orderStatus = "orderStatus";

	private static final String ORDER_insInfo = "insInfo";
	private static final String ORDER_beneInfo = "beneInfo";
	private static final String ORDER_completionTime = "completionTime";
	private static final String ORDER_appInfo = "appInfo";
	private static final String ORDER_itemAmount = "itemAmount";
	private static final String ORDER_policyNo = "policyNo";
	private static final String ORDER_itemDesc = "itemDesc";

	private static final String ORDER_sexCode = "sexCode";
	private static final String ORDER_birthday = "birthday";
	private static final String ORDER_sexDesc = "sexDesc";
	private static final String ORDER_name = "name";
	private static final String ORDER_mobile = "mobile";
	private static final String ORDER_relationWithInsDesc = "relationWithInsDesc";

	private static final String ORDER_insName = "insName";
	private static final String ORDER_relationWithAppDesc = "relationWithAppDesc";
	private static final String ORDER_appName = "appName";
	
	private static final String LIST = "list";
	//订单列表参数
	private static final String ORDER_LIST = "orderList";
	private static final String ORDER_ID = "orderId";
	private static final String ORDER_STATUS = "orderStatus";
	private static final String CREATED_DATE_AND_TIME = "createdDateAndTime";
	private static final String ORDER_AMOUNT = "orderAmount";
	private static final String CREATED_TIME = "createdTime";
	private static final String ORDER_DESC = "orderDesc";
	private static final String ORDER_programmeCode = "programmeCode";
	private static final String ORDER_STATUS_DESC = "orderStatusDesc";
	private static final String ORDER_payPath = "payPath";

	/**
	 * 返回类型码
	 */
	private static final int TYPE_VALUE = 3;
	/**
	 * Stays null when a JSONException is thrown, because the order is assigned only after every
	 * field has been read.
	 */
	public Order order;

	public static GetOrderInfoByIdRspInfo parseJson(String jsoncontent) {
		GetOrderInfoByIdRspInfo rspinfo = new GetOrderInfoByIdRspInfo();
		try {
			JSONObject jTop = new JSONObject(jsoncontent);
			JSONObject jsonP = jTop.getJSONObject("param");
			rspinfo.resultCode = getResultCode(jsonP);
			rspinfo.resultMsg = getResultMsg(jsonP);
			Order order = new Order();
			// The insured block reuses User: the sexDesc text is stored through setSource. An
			// absent or JSON null insInfo leaves the order without insured data.
			if (!jsonP.isNull(ORDER_insInfo)) {
				User insInfo = new User();
				insInfo.setSexCode(isEmptyValues(jsonP.getJSONObject(ORDER_insInfo), ORDER_sexCode));
				insInfo.setBirthday(isEmptyValues(jsonP.getJSONObject(ORDER_insInfo), ORDER_birthday));
				insInfo.setSource(isEmptyValues(jsonP.getJSONObject(ORDER_insInfo), ORDER_sexDesc));
				insInfo.setClientName(isEmptyValues(jsonP.getJSONObject(ORDER_insInfo), ORDER_name));
				order.setInsInfo(insInfo);
			}
			order.setCompletionTime(isEmptyValues(jsonP, ORDER_completionTime));
			if (!jsonP.isNull(ORDER_appInfo)) {
				User appInfo = new User();
				appInfo.setSexCode(isEmptyValues(jsonP.getJSONObject(ORDER_appInfo), ORDER_sexCode));
				appInfo.setBirthday(isEmptyValues(jsonP.getJSONObject(ORDER_appInfo), ORDER_birthday));
				appInfo.setSource(isEmptyValues(jsonP.getJSONObject(ORDER_appInfo), ORDER_sexDesc));
				appInfo.setClientName(isEmptyValues(jsonP.getJSONObject(ORDER_appInfo), ORDER_name));
				// The applicant's relationWithInsDesc is stored through setEmail, so code reading
				// that User's email receives the relation text.
				appInfo.setMobileNo(isEmptyValues(jsonP.getJSONObject(ORDER_appInfo), ORDER_mobile));
				appInfo.setEmail(isEmptyValues(jsonP.getJSONObject(ORDER_appInfo), ORDER_relationWithInsDesc));
				order.setAppInfo(appInfo);
			}
			order.setItemAmount(isEmptyValues(jsonP, ORDER_itemAmount));
			order.setPolicyNo(isEmptyValues(jsonP, ORDER_policyNo));
			order.setItemDesc(isEmptyValues(jsonP, ORDER_itemDesc));
			order.setOrderId(isEmptyValues(jsonP, ORDER_orderId));
			// Each beneficiary becomes one EmpInfo, in array order, with benefitName in empName
			// and relationWithInsDesc in empNo. For
			// [{"benefitName":"A","relationWithInsDesc":"B"}] the order gets a one-element Vector
			// holding A and B. An empty array sets no Vector.
			if (!jsonP.isNull(ORDER_beneInfo)) {
				JSONArray array = jsonP.getJSONArray(ORDER_beneInfo);
				if (array != null && array.length()>0) {
					final Vector<EmpInfo> vector = new Vector<EmpInfo>();
					for (int i = 0; i < array.length(); i++) {
						EmpInfo info = new EmpInfo();
						info.setEmpName(isEmptyValues(array.getJSONObject(i), "benefitName"));
						info.setEmpNo(isEmptyValues(array.getJSONObject(i), ORDER_relationWithInsDesc));
						vector.add(info);
					}
					order.setVectors(vector);
				}
			}
			rspinfo.order = order;
		} catch (JSONException e) {
			rspinfo.error = 3;
			e.printStackTrace();
			return rspinfo;
		}
		return rspinfo;
	}

}
