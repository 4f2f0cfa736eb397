/*
 * Builds the productRateListQuery request, which unlike the other requests here is keyed by a
 * product code instead of a user id; getJson nests the code as msg.param.productCode beside
 * version, type 3 and the method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductRateListQueryReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "productRateListQuery";

    private static final String PARAM_NAME_PRODUCT_CODE = "productCode";

    public static final int TYPE_VALUE = 3;

    private String productCode;

    public ProductRateListQueryReqInfo(String productCode){
        this.productCode = productCode;
    }

    /**
     * Returns the envelope as one JSON string; a null code gives an empty "param", and any
     * JSONException surfaces as a RuntimeException.
     */
    public static String getJson(Context context, ProductRateListQueryReqInfo reqInfo){
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_PRODUCT_CODE, reqInfo.productCode);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
