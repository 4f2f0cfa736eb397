/*
 * Signals CLIENT_EVENT_PRODUCT_UPDATE_FINISH and carries nothing beyond that type code.
 */
package com.lorvirel.app.main.service.event;

public class ProductUpdateFinishEvent extends ProductEvent {

	public ProductUpdateFinishEvent() {
		super(CLIENT_EVENT_PRODUCT_UPDATE_FINISH);
	}

}
