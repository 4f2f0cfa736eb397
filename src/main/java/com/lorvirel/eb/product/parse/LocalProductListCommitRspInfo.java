/*
 * Parses the server's reply to localProductListCommit into a list of ProductUpdateInfo, one per
 * product entry, each with code, version, status and URL. The reply must pass the type 3 and
 * method checks. Then error 0 reads the productList array, any other error copies errorMsg, and a
 * mismatch or JSONException sets error to 3.
 */
package com.lorvirel.eb.product.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.product.entity.ProductUpdateInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProductListCommitRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "localProductListCommit";
	private static final String PARAM_NAME_PRODUCT_LIST = "productList";
	private static final String PARAM_NAME_PRODUCT_CODE = "productCode";
	private static final String PARAM_NAME_PRODUCT_VERSION = "productVersion";
	private static final String PARAM_NAME_STATUS = "status";
	private static final String PARAM_NAME_URL = "url";
	/**
	 * Created along with the object, so it is never null; it is simply empty when the call failed.
	 */
	public Vector<ProductUpdateInfo> productUpdateInfoList = new Vector<ProductUpdateInfo>();

	public static LocalProductListCommitRspInfo parseJson(String content) {
		LocalProductListCommitRspInfo rspInfo = new LocalProductListCommitRspInfo();
		JSONObject msg_obj;
		JSONObject param_obj;
		try {
			LorviRelLog.logError("rsp_info=" + content);
			JSONObject obj = new JSONObject(content);
			msg_obj = obj.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (JsonRspInfo.checkType(rspInfo.type, TYPE_VALUE)
					&& JsonRspInfo.checkMethod(rspInfo.method, METHOD_VALUE)) {

				param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");

				if (rspInfo.error == 0) {

					// With error 0, the productList array and all four keys in every entry are
					// required. A missing one throws JSONException, which gives error 3 while the
					// list keeps the entries already added.
					JSONArray list = param_obj. getJSONArray(PARAM_NAME_PRODUCT_LIST);
					for (int i = 0; i < list.length(); i++) {
						String productCode = list.getJSONObject(i).getString(PARAM_NAME_PRODUCT_CODE);
						// Version and status are read as strings and then parsed, so "5" gives 5.
						// Text that is not an integer throws NumberFormatException, which is not a
						// JSONException and so is not turned into error 3.
						int productVersion = Integer.valueOf(list.getJSONObject(i).getString(PARAM_NAME_PRODUCT_VERSION));
						int status = Integer.valueOf(list.getJSONObject(i).getString(PARAM_NAME_STATUS));
						String url = list.getJSONObject(i).getString(PARAM_NAME_URL);
						ProductUpdateInfo productUpdateInfo = new ProductUpdateInfo(productCode,productVersion,status,url); 
	
						rspInfo.productUpdateInfoList.add(productUpdateInfo);
					}				
					
				} else {

					if(param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else{
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}
}
