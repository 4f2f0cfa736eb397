/*
 * Turns an order-list response into a QueryManualItemListRspInfo holding a Vector of Order
 * objects. It takes the result code and message from "param", requires an "orderList" array there,
 * and maps each array element to one Order by copying selected keys into its setters. A key that
 * is absent or JSON null is skipped, so the matching Order property keeps whatever Order's
 * constructor gives it.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryManualItemListRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "orderListQuery";

	private static final String LIST = "list";
	private static final String ORDER_LIST = "orderList";
	private static final String ORDER_ID = "orderId";
	private static final String ORDER_AMOUNT = "orderAmount";
	private static final String ORDER_DESC = "orderDesc";
	private static final String ORDER_STATUS = "orderStatus";
	private static final String ORDER_STATUS_DESC = "orderStatusDesc";

	private static final String ORDER_APPNAME = "appName";
	private static final String ORDER_completionTime = "createdDate";
	private static final String ORDER_ITEMDESC = "itemDesc";
	private static final String ORDER_INSNAME = "insName";
	private static final String ORDER_iPolicyNo = "policyNo";
	private static final String ORDER_payPrem = "payPrem";
	private static final String ORDER_appInfo = "appInfo";
	private static final String ORDER_insInfo = "insInfo";
	private static final String ORDER_birthday = "birthday";
	private static final String ORDER_mobile = "mobile";
	private static final String ORDER_name = "name";
	private static final String ORDER_orderId = "orderId";
	private static final String ORDER_orderStatus = "orderStatus";
	private static final String ORDER_payPath = "payPath";
	private static final String ORDER_programmeCode = "programmeCode";
	private static final String ORDER_relationWithAppDesc = "relationWithAppDesc";
	private static final String ORDER_relationWithInsDesc = "relationWithInsDesc";
	private static final String ORDER_sexCode = "sexCode";
	private static final String ORDER_sexDesc = "sexDesc";

	private static final String	CREATED_DATE_AND_TIME = "createdDateAndTime";
	private static final String CREATED_TIME = "createdTime";

	/**
	 * Created with the object, so the returned orderList is not null; on failure it is left empty
	 * or partly filled.
	 */
	public Vector<Order> orderList = new Vector<>();

	public static QueryManualItemListRspInfo parseJson(String rsp_info) {
		QueryManualItemListRspInfo ret = new QueryManualItemListRspInfo();

		try {
			JSONObject jObject = new JSONObject(rsp_info);

			jObject = jObject.getJSONObject("param");
			ret.resultCode = getResultCode(jObject);
			ret.resultMsg = getResultMsg(jObject);
			// An absent or JSON-null orderList gives error 3 with an empty list, but the result
			// code and message read just before are kept.
			if(jObject.isNull(ORDER_LIST)){
				ret.error = 3;
				return ret;
			}
			JSONArray array = jObject.getJSONArray(ORDER_LIST);
			if(array.length()>0){
				// Orders are added in array order; each iteration looks up element i again for
				// every key it checks.
				for (int i = 0; i < array.length(); i++) {
					// A fresh Order is built for each element. If an element is not an object or a
					// key has the wrong type, the JSONException leaves orders from earlier
					// elements in place. For example, with two elements where the second fails,
					// orderList holds one Order and error is 3.
					Order order = new Order();
						if(!array.getJSONObject(i).isNull(ORDER_APPNAME)){
							order.setAppName(array.getJSONObject(i).getString(ORDER_APPNAME));
						}
						// createdDate must be a nested object whose "time" string becomes the
						// completion time, so {"createdDate":{"time":"t"}} sets "t".
						if(!array.getJSONObject(i).isNull(ORDER_completionTime)){
								order.setCompletionTime(array.getJSONObject(i).getJSONObject(ORDER_completionTime).getString("time"));
						}
						if(!array.getJSONObject(i).isNull(ORDER_ITEMDESC)){
							order.setItemDesc(array.getJSONObject(i).getString(ORDER_ITEMDESC));
						}
						if(!array.getJSONObject(i).isNull(ORDER_payPrem)){
							// The payPrem value feeds the item amount.
							order.setItemAmount(array.getJSONObject(i).getString(ORDER_payPrem));
						}
						if(!array.getJSONObject(i).isNull(ORDER_INSNAME)){
							order.setInsName(array.getJSONObject(i).getString(ORDER_INSNAME));
						}
						if(!array.getJSONObject(i).isNull(ORDER_ID)){
							order.setOrderId(array.getJSONObject(i).getString(ORDER_ID));
						}
						if(!array.getJSONObject(i).isNull("itemStatus")){
							order.setPolicyNo(array.getJSONObject(i).getString("itemStatus"));
						}
						if(!array.getJSONObject(i).isNull("perfectUrl")){
							order.setPerfectUrl(array.getJSONObject(i).getString("perfectUrl"));
						}
					if(!array.getJSONObject(i).isNull("perfectBankUrl")){
						order.setRelationWithAppDesc(array.getJSONObject(i).getString("perfectBankUrl"));
					}

					ret.orderList.add(order);

				}
			}
		} catch (JSONException e) {
			// Same error value as a missing orderList, whatever the result code read earlier.
			ret.error = 3;
			e.printStackTrace();
			return ret;
		}
		return ret;
	}

}
