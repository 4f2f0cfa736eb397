/*
 * Result event for looking up one cart item by item id, holding its CartItemInfo alongside the
 * inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.CartItemInfo;

public class GetCartItemInfoByItemIdEvent extends AccountEvent {
	public CartItemInfo cartItemInfo;

	public GetCartItemInfoByItemIdEvent(boolean isOk, String message,
			CartItemInfo cartItemInfo) {
		super(AccountEvent.ACCOUNT_EVENT_getCartItemInfoByItemId);
		this.isOk = isOk;
		this.message = message;
		this.cartItemInfo = cartItemInfo;
	}

}
