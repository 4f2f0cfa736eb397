/*
 * Builds the localProductListCommit request that reports a local product list. The constructor
 * keeps the app name, numeric version, platform and a Vector of ProductVersion entries. getJson
 * writes a msg header with type 3 and the method name. It then writes a param object holding those
 * values and a productList array of productCode/productVersion objects, and returns the serialized
 * string.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.main.service.entiry.ProductVersion;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProductListCommitReqInfo extends JsonReqInfo {
	/**
	 * The response parser accepts only type 3 together with this method name.
	 */
	public static final int TYPE_VALUE = 3;
	private static final String METHOD_NAME = "localProductListCommit";

	private static final String PARAM_NAME_APP_NAME = "appName";
	private static final String PARAM_NAME_VERSION = "version";
	private static final String PARAM_NAME_PLATFORM = "platform";
	private static final String PARAM_NAME_PRODUCT_LIST = "productList";
	private static final String PARAM_NAME_PRODUCT_CODE = "productCode";
	private static final String PARAM_NAME_PRODUCT_VERSION = "productVersion";

	private String appName;
	private int version;
	private String platform;
	private Vector<ProductVersion> productList;

	public LocalProductListCommitReqInfo(String appName, int version,
			String platform, Vector<ProductVersion> productList) {
		this.appName = appName;
		this.version = version;
		this.platform = platform;
		this.productList = productList;
	}

	public static String getJson(Context context,
			LocalProductListCommitReqInfo info) {
		try {
			JSONObject obj = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_APP_NAME, info.appName);
			param.put(PARAM_NAME_VERSION, info.version);
			param.put(PARAM_NAME_PLATFORM, info.platform);
			JSONArray productListArray = new JSONArray();
			// A null or empty list still sends productList, as an empty array. The array is
			// created before this check and put into param afterwards.
			if (info.productList != null && info.productList.size() > 0) {
				for (int i = 0; i < info.productList.size(); i++) {
					JSONObject product = new JSONObject();
					product.put(PARAM_NAME_PRODUCT_CODE,
							info.productList.elementAt(i).getProductCode());
					product.put(PARAM_NAME_PRODUCT_VERSION,
							info.productList.elementAt(i).getProductVersion());
					// put(i, ...) writes at index i. Because i counts up from 0, the array keeps
					// the Vector's order; for example, three entries land at 0, 1 and 2.
					productListArray.put(i, product);
				}
			}
			param.put(PARAM_NAME_PRODUCT_LIST, productListArray);
			msg.put("param", param);
			obj.put("msg", msg);
			return obj.toString();
		} catch (JSONException e) {
			// A JSONException is wrapped in an unchecked RuntimeException, so a failure reaches
			// the caller instead of a null being returned.
			throw new RuntimeException(e);
		}
	}

}
