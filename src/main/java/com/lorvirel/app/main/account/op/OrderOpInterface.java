/*
 * Declares the order operations as calls that return nothing, so any result has to come back
 * through the handler the implementation builds or through a listener. Several operations come in
 * a plain form, an Rsa form and an appName form that share their leading parameters.
 */
package com.lorvirel.app.main.account.op;

import com.lorvirel.app.common.event.ActionEventListener;

public interface OrderOpInterface {
	void OrderListQuery(String userId,String orderDateStart, String orderDateEnd,
			String orderStatus);
	void OrderListQueryRsa(boolean imei,String rsaKey,String userId,String orderDateStart, String orderDateEnd,
			String orderStatus);
	void OrderInfoQuery(String orderId,String functionType);
	void ServerTimeQuery();

	/**
	 * In OrderHttpPostOp, source and status go to the reply handler rather than into the request.
	 */
	void orderListQuerys(String isAgent,String startIndex, String pageSize,
						 String source,String status);
	void orderListQuerysRsa(boolean imei,String rsaKey,String isAgent,String startIndex, String pageSize,
							String source,String status);

	void getOrderInfoById(String orderCode);

    void queryManualItemList(String isAgent,String startIndex,String pageSize,String source,String status);
    void queryManualItemListRsa(boolean imei, String rsaKey, String isAgent, String startIndex, String pageSize, String source, String status);

    /**
     * The listener is passed per call rather than taken from the implementation.
     */
    void getMicroInsuranceCount(ActionEventListener ael);

    void getCartItemInfoByItemId(String itemId);

	void checkPayTime(String orderId, String source);

	void queryDhpDialogConfig();
    /**
     * pageSize comes before startIndex here, and OrderHttpPostOp reverses them when building the
     * request.
     */
    void queryUnfinishedOrder(int pageSize,int startIndex,String status);
    void gotoCash(String applyNo);

    /**
     * These overloads add appName to the request and pass the implementation's
     * listener to the handler when one was given.
     */
    void queryUnfinishedOrder(int pageSize,int startIndex,String status,String appName);
    void queryManualItemList(String isAgent,String startIndex,String pageSize,String source,String status,String appName);
    void orderListQuerys(String isAgent,String startIndex, String pageSize,
                         String source,String status,String appName);
}
