/*
 * Holds the data for the localProductListCommit request and turns it into its JSON body. The
 * caller fills an instance through the constructor, then passes it to the static getJson, which
 * reads its private fields. The body lists each product's code and version, and
 * LocalProductListCommitRspInfo parses the per-product update entries that come back.
 */
package com.lorvirel.eb.product.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.product.entity.ProductVersion;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProductListCommitReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "localProductListCommit";
    private static final String PARAM_NAME_APP_NAME = "appName";
    /**
     * Key for the app version inside param; it is separate from the msg-level "version" that
     * getVersion supplies.
     */
    private static final String PARAM_NAME_VERSION = "version";
    private static final String PARAM_NAME_PLATFORM = "platform";
    private static final String PARAM_NAME_PRODUCT_LIST = "productList";
    private static final String PARAM_NAME_PRODUCT_CODE = "productCode";
    private static final String PARAM_NAME_PRODUCT_VERSION = "productVersion";

    private String appName;
    private int version;
    private String platform;
    private Vector<ProductVersion> productList;
    public static final int TYPE_VALUE = 3;


    /**
     * Stores the list reference as given, so changes made to the Vector before getJson runs show
     * up in the JSON.
     */
    public LocalProductListCommitReqInfo(String appName, int version, String platform, Vector<ProductVersion> productList) {
        this.appName = appName;
        this.version = version;
        this.platform = platform;
        this.productList = productList;
    }

    /**
     * Unlike the other request builders shown here, this one does not log the text it returns.
     */
    public static String getJson(Context context,LocalProductListCommitReqInfo reqInfo) {
        try {
            JSONObject jsonO = new JSONObject();
            // 消息
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", TYPE_VALUE);
            msg.put("method", METHOD_NAME);
            // 消息参数
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_APP_NAME, reqInfo.appName);
            param.put(PARAM_NAME_VERSION, reqInfo.version);
            param.put(PARAM_NAME_PLATFORM,reqInfo.platform);

            // A null or empty productList still yields "productList":[], so the key is always
            // present.
            JSONArray arrayProductList = new JSONArray();
            if(reqInfo.productList!=null && reqInfo.productList.size()> 0) {
                for (int i = 0; i < reqInfo.productList.size(); i++) {
                    JSONObject objProductVersion = new JSONObject();
                    objProductVersion.put(PARAM_NAME_PRODUCT_CODE, reqInfo.productList.elementAt(i).getProductCode());
                    objProductVersion.put(PARAM_NAME_PRODUCT_VERSION, reqInfo.productList.elementAt(i).getProductVersion());
                    // Index i matches the Vector position, so a two-element list becomes two
                    // objects in the same order, each holding productCode and productVersion.
                    arrayProductList.put(i, objProductVersion);
                }
            }

            param.put(PARAM_NAME_PRODUCT_LIST, arrayProductList);
            msg.put("param", param);

            jsonO.put("msg", msg);
            String json_text = jsonO.toString();
            return json_text;
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }




}
