/*
 * Parses an order-list query response into Order objects. resultCode and resultMsg come from param
 * before anything else, so they survive every later exit. A missing or null orderList sets error
 * to 3 and returns with orderList empty. Otherwise each array entry becomes an Order whose fields
 * are copied only when present and non-null. Only JSONException is caught, so other runtime
 * exceptions reach the caller.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUnfinishedOrderRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "orderListQuery";
	private static final int TYPE_VALUE = 3;
	
	private static final String ORDER_LIST = "orderList";
	private static final String LIST = "list";
	private static final String ORDER_ID = "orderId";
	private static final String ORDER_AMOUNT = "orderAmount";
	private static final String ORDER_DESC = "orderDesc";
	private static final String ORDER_STATUS = "orderStatus";
	private static final String ORDER_STATUS_DESC = "orderStatusDesc";
	private static final String CREATED_DATE_AND_TIME = "createdDateAndTime";
	private static final String CREATED_TIME="createdTime";
    private static final String CREATED_createdDate="createdDate";

	private static final String ORDER_ipolicyNo="policyNo";
	private static final String ORDER_appName="appName";
	private static final String ORDER_name="name";
	private static final String ORDER_sexCode="sexCode";
	private static final String ORDER_sexDesc="sexDesc";
	private static final String ORDER_birthday="birthday";
	private static final String ORDER_mobile="mobile";
	private static final String ORDER_insName="insName";
	private static final String ORDER_bizPk="bizPk";
	private static final String ORDER_itemId="itemId";
	private static final String ORDER_itemAmount="itemAmount";
	private static final String ORDER_payPrem="payPrem";
	private static final String ORDER_itemDesc="itemDesc";
	private static final String ORDER_policyNo="policyNo";
	private static final String ORDER_remark="remark";
	private static final String ORDER_orderStatus="orderStatus";
	private static final String ORDER_perfectUrl="perfectUrl";
	private static final String ORDER_payPath="payPath";
	private static final String ORDER_appInfo="appInfo";
	private static final String ORDER_insInfo="insInfo";
    private static final String ORDER_orderId="orderId";
    private static final String ORDER_programmeCode="programmeCode";
    private static final String ORDER_completionTime="completionTime";
    private static final String ORDER_relationWithAppDesc="relationWithAppDesc";
    private static final String ORDER_relationWithInsDesc="relationWithInsDesc";
	
	// 查询结果
	public Vector<Order> orderList = new Vector<Order>();
	
	/**
	 * 解析json串
	 * @param rsp_info
	 */
	public static QueryUnfinishedOrderRspInfo parseJson(String rsp_info) {
		
		// The instance is built first, so every exit, including the catch, returns it rather than
		// null.
		QueryUnfinishedOrderRspInfo queryUnfinishedOrderRspInfo = new QueryUnfinishedOrderRspInfo();
		try{
			
			JSONObject obj = new JSONObject(rsp_info);
			
			JSONObject paramObj = obj.getJSONObject("param");
			queryUnfinishedOrderRspInfo.resultCode = getResultCode(paramObj);
			queryUnfinishedOrderRspInfo.resultMsg = getResultMsg(paramObj);
			// isNull is true for both an absent key and JSON null. In either case error is 3 while
			// resultCode keeps the server's value.
			if(paramObj.isNull(ORDER_LIST)){
				queryUnfinishedOrderRspInfo.error = 3;
				return queryUnfinishedOrderRspInfo;
			}
			Order order = null;
			JSONArray orderList = paramObj.getJSONArray(ORDER_LIST);
			// An empty array skips the loop and returns an empty orderList with error unchanged.
			if(orderList.length() > 0){
				for(int i=0; i<orderList.length(); i++){
					order = new Order();
					// Each entry must be a JSON object, because getJSONObject(i) throws otherwise
					// and the catch below takes over.
					if(!orderList.getJSONObject(i).isNull(ORDER_appName)){
						order.setAppName(orderList.getJSONObject(i).getString(ORDER_appName));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_bizPk)){
						order.setBizPk(orderList.getJSONObject(i).getString(ORDER_bizPk));
					}
					// The createdDate value is stored through setCreatedTime.
					if(!orderList.getJSONObject(i).isNull(CREATED_createdDate)){
						order.setCreatedTime(orderList.getJSONObject(i).getString(CREATED_createdDate));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_insName)){
						order.setInsName(orderList.getJSONObject(i).getString(ORDER_insName));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_itemAmount)){
						order.setItemAmount(orderList.getJSONObject(i).getString(ORDER_itemAmount));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_itemDesc)){
						order.setItemDesc(orderList.getJSONObject(i).getString(ORDER_itemDesc));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_itemId)){
						order.setItemId(orderList.getJSONObject(i).getString(ORDER_itemId));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_orderId)){
						order.setOrderId(orderList.getJSONObject(i).getString(ORDER_orderId));
					}
					// The orderStatus value is stored as the order's status description.
					if(!orderList.getJSONObject(i).isNull(ORDER_orderStatus)){
						order.setOrderStatusDesc(orderList.getJSONObject(i).getString(ORDER_orderStatus));
					}
					// payPrem is written after itemAmount through the same setter, so it wins when
					// both exist. For example, itemAmount "100" with payPrem "98" leaves "98".
					if(!orderList.getJSONObject(i).isNull(ORDER_payPrem)){
						order.setItemAmount(orderList.getJSONObject(i).getString(ORDER_payPrem));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_perfectUrl)){
						order.setPerfectUrl(orderList.getJSONObject(i).getString(ORDER_perfectUrl));
					}
					// ORDER_policyNo and ORDER_ipolicyNo both name the policyNo key.
					if(!orderList.getJSONObject(i).isNull(ORDER_policyNo)){
						order.setPolicyNo(orderList.getJSONObject(i).getString(ORDER_policyNo));
					}
					if(!orderList.getJSONObject(i).isNull(ORDER_remark)){
						order.setRemark(orderList.getJSONObject(i).getString(ORDER_remark));
					}
					// An Order is appended only after all its fields are copied. A failure
					// mid-entry therefore leaves that entry out but keeps earlier ones.
					queryUnfinishedOrderRspInfo.orderList.add(order);
				}
			}
			
			return queryUnfinishedOrderRspInfo;
		} catch (JSONException e) {
			// A parse failure prints the trace. error keeps whatever was set before it, and
			// resultCode is forced to "N".
			e.printStackTrace();
			queryUnfinishedOrderRspInfo.resultCode = "N";
			return queryUnfinishedOrderRspInfo;
		}
	}
}
