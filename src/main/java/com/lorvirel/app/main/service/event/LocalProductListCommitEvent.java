/*
 * Carries the productUpdateInfoList from a successful local product list commit reply, typed
 * CLIENT_EVENT_LOCAL_PRODUCT_LIST_COMMIT_FINISH.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.main.service.entiry.ProductUpdateInfo;

import java.util.Vector;

public class LocalProductListCommitEvent extends ProductEvent {

	private Vector<ProductUpdateInfo> productUpdateInfoList = null;
	public LocalProductListCommitEvent(
			Vector<ProductUpdateInfo> productUpdateInfoList) {
		super(CLIENT_EVENT_LOCAL_PRODUCT_LIST_COMMIT_FINISH);
		this.productUpdateInfoList = productUpdateInfoList;
	}
	/**
	 * Returns the same Vector reference given to the constructor, so callers share one list; it is
	 * null if the constructor got null.
	 */
	public Vector<ProductUpdateInfo> getProductUpdateInfoList(){
		return productUpdateInfoList;
	}
}
