/*
 * HandlerLocalProductListCommit builds this event only when the reply has error 0, and hands it
 * just the update list. The getter returns the same Vector reference the constructor received, so
 * a reader that changes it changes it for every other holder.
 */
package com.lorvirel.eb.product.event;

import com.lorvirel.eb.product.entity.ProductUpdateInfo;

import java.util.Vector;

//客户端本地产品列表提交到服务器之后返回的更新列表
public class LocalProductListCommitEvent extends ProductEvent {
	
	private Vector<ProductUpdateInfo> productUpdateInfoList;
	
	public LocalProductListCommitEvent(Vector<ProductUpdateInfo> productUpdateInfoList){
		super(CLIENT_EVENT_LOCAL_PRODUCT_LIST_COMMIT_FINISH);
		this.productUpdateInfoList = productUpdateInfoList;
	}
	
	public Vector<ProductUpdateInfo> getProductUpdateInfoList(){
		return productUpdateInfoList;
	}
}
