/*
 * Starts the product module's server requests over HTTP POST. Each method builds a JSON body
 * through the matching request class and passes it, together with a new response handler, to the
 * inherited httpPostSendMsg. The Context given to the constructor is kept only so the request
 * builders can read the message version.
 */
package com.lorvirel.eb.product.op;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.product.entity.ProductVersion;
import com.lorvirel.eb.product.handler.HandlerGetMyMoneyList;
import com.lorvirel.eb.product.handler.HandlerGetRevenueInfo;
import com.lorvirel.eb.product.handler.HandlerLocalProductListCommit;
import com.lorvirel.eb.product.handler.HandlerProductSendDataToServer;
import com.lorvirel.eb.product.json.GetMyMoneyListReqinfo;
import com.lorvirel.eb.product.json.GetRevenueInfoReqinfo;
import com.lorvirel.eb.product.json.LocalProductListCommitReqInfo;

import java.util.Vector;

public class ProductHttpPostOp extends HttpPostOp implements ProductOpInterface {

	private Context context;

	public ProductHttpPostOp(Context context) {
		this.context = context;
	}
 
	
	@Override
	public void localProductListCommitReq(String appName, int version, String platform, Vector<ProductVersion> productList) {
		HandlerLocalProductListCommit handler = new HandlerLocalProductListCommit();
		// The arguments are wrapped in a LocalProductListCommitReqInfo only to be serialised at
		// once, and the reply goes to HandlerLocalProductListCommit.
		String reqMsg = LocalProductListCommitReqInfo.getJson(context,new LocalProductListCommitReqInfo(appName, version, platform,productList));
		httpPostSendMsg(reqMsg, handler);
	}

    @Override
    public void sendDataToSever(String data) {
        HandlerProductSendDataToServer handler = new HandlerProductSendDataToServer();
        // The data string is posted exactly as received, with no msg envelope added here.
        httpPostSendMsg(data,handler);
    }

    @Override
    public void getMyMoneyList(String userId) {
        httpPostSendMsg(GetMyMoneyListReqinfo.getJson(context,userId), new HandlerGetMyMoneyList());
    }

    @Override
    public void getRevenueInfo(String userId, String finType) {
        httpPostSendMsg(GetRevenueInfoReqinfo.getJson(context,userId,finType), new HandlerGetRevenueInfo());

    }
}
