/*
 * Carries the result of an unfinished-order query as an OrderEvent under the
 * unfinished-order-finished code: the Order list, the success flag, a status string and a message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

public class QueryUnfinishedOrderEvent extends OrderEvent {
    /**
     * Kept private and read only through getOrderList, which returns the same Vector instance the
     * constructor received.
     */
    private Vector<Order> orderList;
    public String status;
    public String message;
    public QueryUnfinishedOrderEvent(boolean isSuccess, Vector<Order> orderList, String status, String message) {
      super(OrderEvent.CLIENT_EVENT_QUERY_UNFINISH_ORDER_FINISH);
      this.orderList = orderList;
      this.isOk = isSuccess;
      this.status = status;
      this.message = message;
    }
    public Vector<Order> getOrderList() {
        return orderList;
    }

}
