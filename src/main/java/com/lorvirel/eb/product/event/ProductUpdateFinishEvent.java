/*
 * An event with no payload whose only information is the CLIENT_EVENT_PRODUCT_UPDATE_FINISH type
 * code.
 */
package com.lorvirel.eb.product.event;

public class ProductUpdateFinishEvent extends ProductEvent {

	public ProductUpdateFinishEvent() {
		super(CLIENT_EVENT_PRODUCT_UPDATE_FINISH);
	}

}
