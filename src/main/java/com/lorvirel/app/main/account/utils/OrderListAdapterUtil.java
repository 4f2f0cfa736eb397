package com.lorvirel.app.main.account.utils;

/**
 * 订单详情列表 辅助类, 即 eb 的 OrderListAdapterUtil(两者都用 app 的 Order 与 OrderStatusInfoByMouth)
 */
public class OrderListAdapterUtil extends com.lorvirel.eb.order.util.OrderListAdapterUtil {
}
