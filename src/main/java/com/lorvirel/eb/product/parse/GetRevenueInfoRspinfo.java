/*
 * Parses the server's reply to getRevenueInfo into one BuyerInfo holding the yesterday revenue,
 * held amount, total revenue and finType values. The msg envelope must pass the type 3 and method
 * checks. After that, error 0 builds the BuyerInfo and any other error copies errorMsg instead. A
 * mismatch or JSONException sets error to 3.
 */
package com.lorvirel.eb.product.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.JSONUtil;
import com.lorvirel.eb.product.entity.BuyerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRevenueInfoRspinfo extends JsonRspInfo {
    private static final int TYPE_VALUE = 3;
    private static final String METHOD_VALUE = "getRevenueInfo";
    private static final String PARAM_NAME_YESTERDAY_REVENUE = "yesterdayRevenue";
    private static final String PARAM_NAME_HOLD_AMOUNTT = "holdAmount";
    private static final String PARAM_NAME_TOTAL_REVENUE = "totalRevenue";
    private static final String PARAM_NAME_FIN_TYPE = "finType";

    /**
     * Null unless error was 0; on success it is created even if every field in param is empty.
     */
    public BuyerInfo buyerInfo;

    public static GetRevenueInfoRspinfo parseJson(String content) {
        GetRevenueInfoRspinfo rspInfo = new GetRevenueInfoRspinfo();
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
                if (rspInfo.error == 0) {
                    rspInfo.buyerInfo = new BuyerInfo();
                    // Each of the four fields is read from param itself, not from a nested object.
                    // It is set only when JSONUtil.isEmpty does not report it empty; otherwise the
                    // BuyerInfo keeps its default.
                    if(!JSONUtil.isEmpty(param_obj,PARAM_NAME_YESTERDAY_REVENUE)){
                        rspInfo.buyerInfo.setYesterdayRevenue(param_obj.getString(PARAM_NAME_YESTERDAY_REVENUE));
                    }

                    if(!JSONUtil.isEmpty(param_obj,PARAM_NAME_HOLD_AMOUNTT)){
                        rspInfo.buyerInfo.setHoldAmount(param_obj.getString(PARAM_NAME_HOLD_AMOUNTT));
                    }

                    if(!JSONUtil.isEmpty(param_obj,PARAM_NAME_TOTAL_REVENUE)){
                        rspInfo.buyerInfo.setTotalRevenue(param_obj.getString(PARAM_NAME_TOTAL_REVENUE));
                    }

                    // finType uses the same key name as the request parameter that
                    // GetRevenueInfoReqinfo builds.
                    if(!JSONUtil.isEmpty(param_obj,PARAM_NAME_FIN_TYPE)){
                        rspInfo.buyerInfo.setFinType(param_obj.getString(PARAM_NAME_FIN_TYPE));
                    }
                } else {
                    // errorMsg stays null when the key is absent or JSON null.
                    if (param_obj.isNull("errorMsg")) {
                        rspInfo.errorMsg = null;
                    } else {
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
