/*
 * Declares the four server requests the product module can start; ProductHttpPostOp implements
 * each by posting a JSON body with a matching response handler.
 */
package com.lorvirel.eb.product.op;

import com.lorvirel.eb.product.entity.ProductVersion;

import java.util.Vector;

public interface ProductOpInterface {
	
	public void localProductListCommitReq(String appName, int version, String platform, Vector<ProductVersion> productList);

    public void sendDataToSever(String data);

    public void getMyMoneyList(String userId);

    public void getRevenueInfo(String userId, String finType);
}
