/*
 * Order-package cart item; the constructor passes every argument unchanged to the account
 * CartItem, and the itemDetail it takes is this package's ItemDetail.
 */
package com.lorvirel.eb.order.entity;

import java.math.BigDecimal;

/**
 * 订单条目, 即 app 的 CartItem
 */
public class CartItem extends com.lorvirel.app.main.account.entiry.CartItem {

	public CartItem(String itemId, String bizType, String bizPk, String userId, String programmeCode, String combinationCode, BigDecimal itemAmount, String itemOrderStatus, String publicAccountId, String isInCart, Integer count, String itemDesc, ItemDetail itemDetail) {
		super(itemId, bizType, bizPk, userId, programmeCode, combinationCode, itemAmount, itemOrderStatus, publicAccountId, isInCart, count, itemDesc, itemDetail);
	}
}
