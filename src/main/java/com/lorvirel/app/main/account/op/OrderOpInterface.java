package com.lorvirel.app.main.account.op;

import com.lorvirel.app.common.event.ActionEventListener;

/**
 * Order queries sent by OrderHttpPostOp. Nothing is returned; results arrive through the handler
 * the implementation creates for each call.
 */
public interface OrderOpInterface {
	void OrderListQuery(String orderNo,String state, String placedBegin,
			String placedEnd);
	void OrderListQueryRsa(boolean imei,String rsaKey,String orderNo,String state, String placedBegin,
			String placedEnd);
	void OrderInfoQuery(String orderId,String functionType);
	void ServerTimeQuery();

	/**
	 * In OrderHttpPostOp, page and rows go to the reply handler rather than into the request.
	 */
	void orderListQuerys(String orderNo,String state, String placedBegin,
						 String page,String rows);
	void orderListQuerysRsa(boolean imei,String rsaKey,String orderNo,String state, String placedBegin,
							String page,String rows);

	void getOrderInfoById(String orderCode);

    void queryManualItemList(String page,String status,String timeType,String begin,String end);
    void queryManualItemListRsa(boolean imei, String rsaKey, String page, String status, String timeType, String begin, String end);

    void getMicroInsuranceCount(ActionEventListener ael);

    void getCartItemInfoByItemId(String itemId);

	void checkPayTime(String orderId, String traPayId);

	void queryDhpDialogConfig();
    void queryUnfinishedOrder(int pageNo,int pageSize,String userId);
    void gotoCash(String orderNo);

    /**
     * These overloads add type or yearAccount to the request and pass the implementation's
     * listener to the handler when one was given.
     */
    void queryUnfinishedOrder(int pageNo,int pageSize,String userId,String type);
    void queryManualItemList(String page,String status,String timeType,String begin,String end,String type);
    void orderListQuerys(String orderNo,String state, String placedBegin,
                         String page,String rows,String yearAccount);
}
