/*
 * Parses the server's reply to getMyMoneyList into a list of Product objects, one per entry of the
 * myMoneyList array. Once the msg envelope passes the type 3 and method checks, an error of 0
 * fills the list and a nonzero error only copies errorMsg. A JSON field is copied to the Product
 * only when JSONUtil.isEmpty does not report it empty, so absent fields keep the Product's own
 * defaults. A type or method mismatch, or any JSONException, sets error to 3.
 */
package com.lorvirel.eb.product.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.JSONUtil;
import com.lorvirel.eb.product.entity.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMoneyListRspinfo extends JsonRspInfo {
    private static final int TYPE_VALUE = 3;
    private static final String METHOD_VALUE = "getMyMoneyList";
    private static final String PARAM_NAME_MY_MONEY_LIST = "myMoneyList";
    private static final String PARAM_NAME_PRODUCT_FULL_NAME = "productFullName";
    private static final String PARAM_NAME_DETAIL_URL = "detailUrl";
    private static final String PARAM_NAME_detailProxyUrl = "detailProxyUrl";
    private static final String PARAM_NAME_TOTAL_INCOME = "totalIncome";
    private static final String PARAM_NAME_EFFECT_DATE = "effectDate";
    private static final String PARAM_NAME_MODAL_TOTAL_PREM = "modalTotalPrem";
    private static final String PARAM_NAME_POLICY_NO = "policyNo";
    private static final String PARAM_NAME_FIN_TYPE = "finType";
    private static final String PARAM_NAME_SETTLE_YEAR_RATE = "settleYearRate";
    /**
     * Stays null unless the reply succeeded and myMoneyList held at least one entry, so readers
     * need a null check as well as the error check.
     */
    public List<Product> productList;

    public static GetMyMoneyListRspinfo parseJson(String content) {
        GetMyMoneyListRspinfo rspInfo = new GetMyMoneyListRspinfo();
        JSONObject msg_obj;
        JSONObject param_obj;
        try {
            LorviRelLog.logInfo("rsp_info=" + content);
            JSONObject obj = new JSONObject(content);
            msg_obj = obj.getJSONObject("msg");
            rspInfo.type = msg_obj.getInt("type");
            rspInfo.method = msg_obj.getString("method");
            if (JsonRspInfo.checkType(rspInfo.type, TYPE_VALUE)
                    && JsonRspInfo.checkMethod(rspInfo.method, METHOD_VALUE)) {

                param_obj = msg_obj.getJSONObject("param");
                rspInfo.error = param_obj.getInt("error");
                // Only this branch builds productList; errorMsg is left untouched on success.
                if (rspInfo.error == 0) {
                    if(!JSONUtil.isEmpty(param_obj,PARAM_NAME_MY_MONEY_LIST)){
                        JSONArray myMoney_JsonArray = param_obj.getJSONArray(PARAM_NAME_MY_MONEY_LIST);
                        if(!JSONUtil.isEmpty(myMoney_JsonArray)){
                            // Created only after the array is known not to be empty, so an empty
                            // array still leaves productList null.
                            rspInfo.productList = new ArrayList<>();
                            for(int i=0;i<myMoney_JsonArray.length();i++){
                                Product product = new Product();
                                // An element that is not a JSON object throws JSONException here;
                                // error then becomes 3 while productList keeps the entries already
                                // added.
                                JSONObject product_JSONObj = myMoney_JsonArray.getJSONObject(i);
                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_PRODUCT_FULL_NAME)){
                                    // The full product name goes into setProductName, so the
                                    // Product's name holds productFullName from this reply.
                                    product.setProductName(product_JSONObj.getString(PARAM_NAME_PRODUCT_FULL_NAME));
                                }

                                // detailProxyUrl takes precedence: when both are present the proxy
                                // URL is stored, and detailUrl is used only when detailProxyUrl is
                                // empty.
                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_detailProxyUrl)){
                                    product.setDetailUrl(product_JSONObj.getString(PARAM_NAME_detailProxyUrl));
                                }else if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_DETAIL_URL)){
                                    product.setDetailUrl(product_JSONObj.getString(PARAM_NAME_DETAIL_URL));
                                }

                                // This field and the amount, date, premium, policy, type and rate
                                // fields after it are read with getString and stored as text, with
                                // no numeric parsing here.
                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_TOTAL_INCOME)){
                                    product.setTotalIncome(product_JSONObj.getString(PARAM_NAME_TOTAL_INCOME));
                                }

                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_EFFECT_DATE)){
                                    product.setEffectDate(product_JSONObj.getString(PARAM_NAME_EFFECT_DATE));
                                }

                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_MODAL_TOTAL_PREM)){
                                    product.setModalTotalPrem(product_JSONObj.getString(PARAM_NAME_MODAL_TOTAL_PREM));
                                }

                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_POLICY_NO)){
                                    product.setPolicyNo(product_JSONObj.getString(PARAM_NAME_POLICY_NO));
                                }

                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_FIN_TYPE)){
                                    product.setFinType(product_JSONObj.getString(PARAM_NAME_FIN_TYPE));
                                }

                                if(!JSONUtil.isEmpty(product_JSONObj,PARAM_NAME_SETTLE_YEAR_RATE)){
                                    product.setSettleYearRate(product_JSONObj.getString(PARAM_NAME_SETTLE_YEAR_RATE));
                                }

                                // Each array element yields one Product even when all its fields
                                // are empty, so the list size equals the array length.
                                rspInfo.productList.add(product);
                            }
                        }
                    }
                } else {
                    // A failed call leaves productList null and reports only errorMsg, which is
                    // null when the key is absent or JSON null.
                    if (param_obj.isNull("errorMsg")) {
                        rspInfo.errorMsg = null;
                    } else {
                        rspInfo.errorMsg = param_obj.getString("errorMsg");
                    }
                }
            } else {
                // A reply for another type or method is treated the same as malformed JSON, with
                // error 3.
                rspInfo.error = 3;
            }
        } catch (JSONException e) {
            rspInfo.error = 3;
            e.printStackTrace();
        }
        return rspInfo;
    }
}
