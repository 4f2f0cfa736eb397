/*
 * Posts product-related requests through the inherited httpPostSendMsg. Each request gets a new
 * handler built without arguments, so this class passes no listener on. Request bodies come from
 * the request types' getJson with the stored context.
 */
package com.lorvirel.app.main.service.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.service.entiry.ProductVersion;
import com.lorvirel.app.main.service.event.HandlerGetMyMoneyList;
import com.lorvirel.app.main.service.event.HandlerGetRevenueInfo;
import com.lorvirel.app.main.service.event.HandlerLocalProductListCommit;
import com.lorvirel.app.main.service.event.HandlerProductSendDataToServer;
import com.lorvirel.app.main.service.json.GetMyMoneyListReqinfo;
import com.lorvirel.app.main.service.json.GetRevenueInfoReqinfo;
import com.lorvirel.app.main.service.json.LocalProductListCommitReqInfo;

import java.util.Vector;

public class ProductHttpPostOp extends HttpPostOp implements ProductOpInterface {

	private Context context;
	
	public ProductHttpPostOp(Context context){
		this.context = context;
	}

	public void localProductListCommitReq(String deviceid, int product_list_version, String serial_no,Vector<ProductVersion> product_list_local) {
		HandlerLocalProductListCommit hProductListLocalCommit = new HandlerLocalProductListCommit();
		LocalProductListCommitReqInfo reqinfo = new LocalProductListCommitReqInfo(deviceid, product_list_version,serial_no,product_list_local);
		// Uses the two-argument send with no server address constant, unlike the money and revenue
		// requests.
		this.httpPostSendMsg(LocalProductListCommitReqInfo.getJson(context,reqinfo), hProductListLocalCommit);
	}
	
	public void sendDataToSever(String str){
		HandlerProductSendDataToServer hSendDataPro = new HandlerProductSendDataToServer();
		// The string is posted exactly as given, with no getJson step and no context, so the
		// caller must supply the finished body.
		this.httpPostSendMsg(str, hSendDataPro);
	}

	@Override
	public void getMyMoneyList(String userId) {
		// Both this and getRevenueInfo send to EFS_MAS_NEED_LOGIN_SERVER_IP and pass the user id
		// straight to getJson rather than through a request object.
		httpPostSendMsg(GetMyMoneyListReqinfo.getJson(context, userId), new HandlerGetMyMoneyList(),BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
		
	}

	@Override
	public void getRevenueInfo(String userId, String finType) {
		httpPostSendMsg(GetRevenueInfoReqinfo.getJson(context, userId, finType), new HandlerGetRevenueInfo(),BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
	}
	
}
