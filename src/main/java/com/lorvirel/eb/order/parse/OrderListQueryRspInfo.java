/*
 * Parses an orderListQuery reply into a Vector of Order objects, one per element of param's list
 * array. The envelope's type and method are checked before param is read; a param error of 0 fills
 * the list, any other value only copies errorMsg. JSONException and NumberFormatException both end
 * as error 3, and orders added before the failing element stay in orderList.
 */
package com.lorvirel.eb.order.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListQueryRspInfo extends JsonRspInfo{
	
	private static final int  TYPE_VALUE = 3;
	
	private static final String METHOD_VALUE = "orderListQuery";
	
	private static final String LIST = "list";//订单列表
	private static final String ORDER_ID = "orderId";//订单号
	private static final String ORDER_DESC = "orderDesc";//订单描述
	private static final String ORDER_STATUS_DESC = "orderStatusDesc";//订单状态描述
	private static final String ORDER_STATUS = "orderStatus";//订单状态
	private static final String CREATED_TIME = "createdTime";//订单创建时间
	private static final String ORDER_AMOUNT = "orderAmount";//订单总金额
	private static final String CREATED_DATE_AND_TIME = "createdDateAndTime";//订单创建具体的时间
    private static final String ORDER_payPath="payPath";//支付链接
	
	
	public OrderListQueryRspInfo(){
	}

	//订单列表
	public Vector<Order> orderList = new Vector<Order>();

    public static OrderListQueryRspInfo parseJson(String rep_info){
		OrderListQueryRspInfo ret = new OrderListQueryRspInfo();
		try {
			LorviRelLog.logInfo("rep_info="+rep_info);
			JSONObject json = new JSONObject(rep_info);
			JSONObject msg_obj  = json.getJSONObject("msg");
			ret.type   = msg_obj.getInt("type");
			ret.method = msg_obj.getString("method");
			// There is no early return here; the else-if chain skips param whenever type or method
			// does not match.
			if(!checkType(ret.type,TYPE_VALUE)){
				ret.error = 3;
			}else if (!checkMethod(ret.method,METHOD_VALUE)) {
				ret.error = 3;
			}else{
				JSONObject param_obj = msg_obj.getJSONObject("param");
				ret.error = param_obj.getInt("error");

				if (ret.error == 0){
					JSONArray list = param_obj.getJSONArray(LIST);// 返回列表
					
					for(int i=0;i<list.length();i++){
						String orderId = list.getJSONObject(i).getString(ORDER_ID);// 订单号
						String orderDesc = list.getJSONObject(i).getString(ORDER_DESC);// 订单描述
						
						String orderStatusDesc = list.getJSONObject(i).getString(ORDER_STATUS_DESC);// 订单状态描述
						// Status arrives as text and is parsed to int; non-numeric text throws
						// NumberFormatException, which sets error 3.
						int orderStatus = Integer.parseInt(list.getJSONObject(i).getString(ORDER_STATUS));// 订单状态
						String createdTime = list.getJSONObject(i).getString(CREATED_TIME);// 订单创建时间
						String createdDateAndTime= list.getJSONObject(i).getString(CREATED_DATE_AND_TIME); //订单创建具体时间
						// The amount goes through Float, so a value such as "0.1" is held only
						// approximately.
						float orderAmount = Float.valueOf(list.getJSONObject(i).getString(ORDER_AMOUNT));// 订单总金额
						String payPath=list.getJSONObject(i).getString(ORDER_payPath); //支付连接

						
						Order order = new Order(orderStatusDesc, orderDesc, orderStatus, createdTime,createdDateAndTime,orderAmount,orderId,payPath);
						ret.orderList.add(order);

					}
				} else{
					
					// A missing key or JSON null gives a null errorMsg rather than a
					// JSONException.
					if(param_obj.isNull("errorMsg")){
						ret.errorMsg = null;
					}else{
						ret.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}
			
		} catch (JSONException e) {
			ret.error = 3; 
			e.printStackTrace();
		} catch (NumberFormatException e) {
			ret.error = 3;
			e.printStackTrace();
		}

		return ret;
	}
}
