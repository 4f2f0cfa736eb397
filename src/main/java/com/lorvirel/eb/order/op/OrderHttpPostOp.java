/*
 * Sends the order queries and the server time query over HTTP POST through the inherited
 * httpPostSendMsg. Each call builds the JSON body with the matching ReqInfo class and pairs it
 * with a new handler of the matching type. That handler later parses the response and raises the
 * result event through EventsHandler.
 */
package com.lorvirel.eb.order.op;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.order.handler.HandlerOrderInfoQuery;
import com.lorvirel.eb.order.handler.HandlerOrderListQuery;
import com.lorvirel.eb.order.handler.HandlerServerTimeQuery;
import com.lorvirel.eb.order.json.OrderInfoQueryReqInfo;
import com.lorvirel.eb.order.json.OrderListQueryReqInfo;
import com.lorvirel.eb.order.json.ServerTimeQueryReqInfo;

public class OrderHttpPostOp extends HttpPostOp implements OrderOpInterface {

	/**
	 * Used only to read the version when each request body is built.
	 */
	private Context context;

	public OrderHttpPostOp(Context context) {
		this.context = context;
	}

	@Override
	public void OrderListQuery(String userId, String orderDateStart,
			String orderDateEnd, String orderStatus) {
		HandlerOrderListQuery handler= new HandlerOrderListQuery();
		String Msg = OrderListQueryReqInfo.getJson(context, new OrderListQueryReqInfo(userId, orderDateStart, orderDateEnd, orderStatus));
		httpPostSendMsg(Msg, handler);
	}

	@Override
	public void OrderInfoQuery(String orderNo,String userId) {
		HandlerOrderInfoQuery handler = new HandlerOrderInfoQuery();
		// orderNo is sent as the orderId parameter of the request.
		String Msg = OrderInfoQueryReqInfo.getJson(context, new OrderInfoQueryReqInfo(orderNo,userId) );
		httpPostSendMsg(Msg, handler);
	}

    @Override
    public void ServerTimeQuery() {
        HandlerServerTimeQuery handler = new HandlerServerTimeQuery();
        String Msg = ServerTimeQueryReqInfo.getJson(context);
        httpPostSendMsg(Msg, handler);
    }




}
