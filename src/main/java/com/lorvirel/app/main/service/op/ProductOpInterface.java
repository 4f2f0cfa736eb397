/*
 * Declares four void product requests; ProductHttpPostOp implements them as POSTs whose replies go
 * to handlers, so callers get no return value.
 */
package com.lorvirel.app.main.service.op;

import com.lorvirel.app.main.service.entiry.ProductVersion;

import java.util.Vector;

public interface ProductOpInterface {
	public void localProductListCommitReq(String deviceid, int product_list_version, String serial_no,Vector<ProductVersion> product_list_local);

	public void sendDataToSever(String str);
	
	
	void getMyMoneyList(String userId);
	
	void getRevenueInfo(String userId,String finType);
	
	
}
