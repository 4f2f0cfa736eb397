/*
 * Sends order-related requests over HTTP POST. Each method builds a fresh reply handler, turns a
 * request object into JSON with the stored Context, and hands both to the inherited
 * httpPostSendMsg. Most methods also name a server address constant and pass false. The first few
 * use the two-argument send, which takes no address. Some caller parameters never reach the server
 * and are kept only by the handler. The optional listener from construction reaches handlers only
 * through the appName overloads, and only when it is not null.
 */
package com.lorvirel.app.main.account.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.account.handler.CheckPayTimeHandler;
import com.lorvirel.app.main.account.handler.GetCartItemInfoByItemIdHandler;
import com.lorvirel.app.main.account.handler.GetMicroInsuranceCountHandler;
import com.lorvirel.app.main.account.handler.GetOrderInfoByIdHandler;
import com.lorvirel.app.main.account.handler.GotoCashHandler;
import com.lorvirel.app.main.account.handler.HandlerOrderInfoQuery;
import com.lorvirel.app.main.account.handler.HandlerOrderListQuery;
import com.lorvirel.app.main.account.handler.HandlerServerTimeQuery;
import com.lorvirel.app.main.account.handler.OrderListQuerysHandler;
import com.lorvirel.app.main.account.handler.QueryDhpDialogConfigHandler;
import com.lorvirel.app.main.account.handler.QueryManualItemListHandler;
import com.lorvirel.app.main.account.handler.QueryUnfinishedOrderHandler;
import com.lorvirel.app.main.account.json.CheckPayTimeReqInfo;
import com.lorvirel.app.main.account.json.GetCartItemInfoByItemIdReqInfo;
import com.lorvirel.app.main.account.json.GetMicroInsuranceCountReqInfo;
import com.lorvirel.app.main.account.json.GetOrderInfoByIdReqInfo;
import com.lorvirel.app.main.account.json.GotoCashReqInfo;
import com.lorvirel.app.main.account.json.OrderInfoQueryReqInfo;
import com.lorvirel.app.main.account.json.OrderListQueryReqInfo;
import com.lorvirel.app.main.account.json.OrderListQuerysReqInfo;
import com.lorvirel.app.main.account.json.QueryDhpDialogConfigReqInfo;
import com.lorvirel.app.main.account.json.QueryManualItemListReqInfo;
import com.lorvirel.app.main.account.json.QueryUnfinishedOrderReqInfo;
import com.lorvirel.app.main.account.json.ServerTimeQueryReqInfo;

public class OrderHttpPostOp extends HttpPostOp implements OrderOpInterface {

	/**
	 * Every method needs this to build its request JSON. Both constructors set it, so it is
	 * present before any call.
	 */
	private Context context;
	/**
	 * Optional listener. It stays null with the one-argument constructor, and then the appName
	 * overloads fall back to handler constructors that take no listener.
	 */
	ActionEventListener ael;

	public OrderHttpPostOp(Context context) {
		this.context = context;
	}

	/**
	 * Use this constructor when the appName overloads should report to a listener. No other method
	 * reads the field.
	 */
	public OrderHttpPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void OrderListQuery(String userId,String orderDateStart, String orderDateEnd,
			String orderStatus) {
		HandlerOrderListQuery handler = new HandlerOrderListQuery();
		String json = OrderListQueryReqInfo.getJson(context
				,new OrderListQueryReqInfo(userId,orderDateStart, orderDateEnd, orderStatus));
		// Two-argument send: no server address is named here, unlike most later methods.
		httpPostSendMsg(json, handler);
	}

	@Override
	public void OrderListQueryRsa(boolean imei, String rsaKey, String userId, String orderDateStart,
			String orderDateEnd, String orderStatus) {
		// Builds the same handler type and the same JSON body as OrderListQuery.
		HandlerOrderListQuery handler = new HandlerOrderListQuery();
		String json = OrderListQueryReqInfo.getJson(context
				,new OrderListQueryReqInfo(userId,orderDateStart, orderDateEnd, orderStatus));
		httpPostSendMsg(json, handler);
	}

	@Override
	public void OrderInfoQuery(String orderId,String functionType) {
		HandlerOrderInfoQuery handler = new HandlerOrderInfoQuery();
		String json = OrderInfoQueryReqInfo.getJson(context
				,new OrderInfoQueryReqInfo(orderId,functionType));
		httpPostSendMsg(json, handler);
	}

	@Override
	public void ServerTimeQuery() {
		HandlerServerTimeQuery handler = new HandlerServerTimeQuery();
		// This request has no request object; getJson is given only the Context.
		String json = ServerTimeQueryReqInfo.getJson(context);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void orderListQuerys(String isAgent, String startIndex, String pageSize,
			String source,String status) {
		// source and status are kept by the handler only; the request body carries just isAgent,
		// startIndex and pageSize.
		OrderListQuerysHandler handler = new OrderListQuerysHandler(source,status);
		String json = OrderListQuerysReqInfo.getJson(context
				,new OrderListQuerysReqInfo(isAgent,startIndex, pageSize));
		// This overload posts to EFS_NEW_NEED_LOGIN_SERVER_IP with the flag false.
		httpPostSendMsg(json, handler,BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
	}

	@Override
	public void orderListQuerysRsa(boolean imei, String rsaKey, String isAgent, String startIndex,
			String pageSize, String source, String status) {
		OrderListQuerysHandler handler = new OrderListQuerysHandler(source,status);
		String json = OrderListQuerysReqInfo.getJson(context
				,new OrderListQuerysReqInfo(isAgent,startIndex, pageSize));
		// Unlike orderListQuerys, this one targets EFS_NEED_LOGIN_SERVER_IP.
		httpPostSendMsg(json, handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
	}

    @Override
    public void getOrderInfoById(String orderCode) {
        GetOrderInfoByIdHandler handler = new GetOrderInfoByIdHandler();
        String json = GetOrderInfoByIdReqInfo.getJson(context, new GetOrderInfoByIdReqInfo(orderCode));
        // The order code is the only field placed in the request body.
        httpPostSendMsg(json, handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void queryManualItemList(String isAgent, String startIndex, String pageSize, String source, String status) {
        // source and status go to the handler, not into the request; the server sees only isAgent,
        // startIndex and pageSize.
        QueryManualItemListHandler handler = new QueryManualItemListHandler(source, status);
        String json = QueryManualItemListReqInfo.getJson(context
                , new QueryManualItemListReqInfo(isAgent, startIndex, pageSize));
        httpPostSendMsg(json, handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void queryManualItemListRsa(boolean imei, String rsaKey, String isAgent, String startIndex, String pageSize, String source, String status) {
        QueryManualItemListHandler handler = new QueryManualItemListHandler(source, status);
        String json = QueryManualItemListReqInfo.getJson(context
                , new QueryManualItemListReqInfo(isAgent, startIndex, pageSize));
        httpPostSendMsg(json, handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void getMicroInsuranceCount(ActionEventListener ael) {
        // The listener comes from the argument, not the ael field, so it is passed on whichever
        // constructor was used.
        GetMicroInsuranceCountHandler handler = new GetMicroInsuranceCountHandler(ael);
        String json = GetMicroInsuranceCountReqInfo.getJson(context, new GetMicroInsuranceCountReqInfo());
        httpPostSendMsg(json, handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
    }


    @Override
    public void getCartItemInfoByItemId(String itemId) {
        GetCartItemInfoByItemIdHandler handler = new GetCartItemInfoByItemIdHandler();
        String json = GetCartItemInfoByItemIdReqInfo.getJson(context, new GetCartItemInfoByItemIdReqInfo(itemId));
        httpPostSendMsg(json, handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void checkPayTime(String orderId, String source) {
        // source is held by the handler only; the request body carries just orderId.
        CheckPayTimeHandler handler = new CheckPayTimeHandler(orderId,source);
        String json = CheckPayTimeReqInfo.getJson(context, new CheckPayTimeReqInfo(orderId));
        // The address is built per order by appending orderId. For orderId "A17" it is
        // MICRO_ORDER_PAY_STATUS followed directly by "A17", so the id travels both in the address
        // and in the body.
        httpPostSendMsg(json, handler, BaseConstant.MICRO_ORDER_PAY_STATUS + orderId,false);
    }

    @Override
    public void queryDhpDialogConfig() {
        QueryDhpDialogConfigHandler handler = new QueryDhpDialogConfigHandler();
        String json = QueryDhpDialogConfigReqInfo.getJson(context, new QueryDhpDialogConfigReqInfo());
        // The request object carries no arguments and is sent to BIG_WINNER_2020_SERVICEL.
        httpPostSendMsg(json, handler, BaseConstant.BIG_WINNER_2020_SERVICEL,false);
    }

    @Override
    public void queryUnfinishedOrder(int pageSize, int startIndex, String status) {
        // status is held by the handler only and is not sent.
        QueryUnfinishedOrderHandler handler = new QueryUnfinishedOrderHandler(status);
        // The request constructor takes startIndex before pageSize, the reverse of this method's
        // parameters; swapping them would mix up start index and page size.
        String json = QueryUnfinishedOrderReqInfo.getJson(context, new QueryUnfinishedOrderReqInfo(startIndex,pageSize));
        httpPostSendMsg(json, handler, BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void gotoCash(String applyNo) {
        GotoCashHandler handler = new GotoCashHandler();
        // applyNo is the only value given to the request object.
        String json = GotoCashReqInfo.getJson(context, new GotoCashReqInfo(applyNo));
        httpPostSendMsg(json, handler, BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void queryUnfinishedOrder(int pageSize, int startIndex, String status,String appName) {
        // The listener-taking handler is used only when ael was supplied. With the one-argument
        // constructor, ael is null and the plain handler is built, so no listener is told of the
        // reply.
        QueryUnfinishedOrderHandler handler = ael != null ? new QueryUnfinishedOrderHandler(status, ael) : new QueryUnfinishedOrderHandler(status);
        // Same startIndex-before-pageSize order as the shorter overload, with appName added to the
        // body.
        String json = QueryUnfinishedOrderReqInfo.getJson(context, new QueryUnfinishedOrderReqInfo(startIndex,pageSize,appName));
        httpPostSendMsg(json, handler, BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void queryManualItemList(String isAgent, String startIndex, String pageSize, String source, String status, String appName) {
        // Same fallback as above; source and status again stay with the handler and are not sent.
        QueryManualItemListHandler handler = ael != null ? new QueryManualItemListHandler(source, status, ael) : new QueryManualItemListHandler(source, status);
        String json = QueryManualItemListReqInfo.getJson(context
                , new QueryManualItemListReqInfo(isAgent, startIndex, pageSize, appName));
        // Unlike the other two appName overloads, this one posts to EFS_NEED_LOGIN_SERVER_IP.
        httpPostSendMsg(json, handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
    }

    @Override
    public void orderListQuerys(String isAgent, String startIndex, String pageSize, String source, String status,String appName) {
        // appName is added to the request body, while source and status stay with the handler as
        // in the shorter overload.
        OrderListQuerysHandler handler = ael != null ? new OrderListQuerysHandler(source, status, ael) : new OrderListQuerysHandler(source, status);
        String json = OrderListQuerysReqInfo.getJson(context
                , new OrderListQuerysReqInfo(isAgent, startIndex, pageSize, appName));
        httpPostSendMsg(json, handler, BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
    }
}
