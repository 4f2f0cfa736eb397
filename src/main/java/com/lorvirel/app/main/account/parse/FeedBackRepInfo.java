/*
 * Parses the feedback-report response. Its "msg" object must carry type 1 and the feedbackReport
 * method; a mismatch returns at once with error 3. Otherwise the "param" error code decides what
 * is read: 0 reads the optional hasPresent value, and any other code reads the optional errorMsg.
 * A JSONException also yields error 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈返回参数
 */
public class FeedBackRepInfo extends JsonRspInfo {
    private static final int    TYPE_VALUE      = 1;								// JSON类型
    private static final String METHOD_VALUE    = "feedbackReport";					// JSON方法
    private static final String HASPRESENT      = "hasPresent";						// 是否有礼品

    public String hasPresent = null;

    public static FeedBackRepInfo parseJson(String jsonData) {
        FeedBackRepInfo rep_info = new FeedBackRepInfo();
        try {
            LorviRelLog.logInfo("rep_info="+jsonData);
            // msg
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject msgObject = jsonObject.getJSONObject("msg");
            // type and method are inherited fields here, assigned so the checks below can compare
            // them.
            rep_info.type = msgObject.getInt("type");
            rep_info.method = msgObject.getString("method");
            // Returns early so that "param" is never parsed for a response of another type or
            // method.
            if(!checkType(rep_info.type, TYPE_VALUE) || !checkMethod(rep_info.method, METHOD_VALUE)) {
                rep_info.error = 3;
                return rep_info;
            }

            // msg-param
            JSONObject paramObject = msgObject.getJSONObject("param");
            rep_info.error = paramObject.getInt("error");
            if(rep_info.error == 0) {
                // hasPresent stays null when the key is absent or JSON null, so a null value
                // cannot be told apart from a missing one.
                if(paramObject.isNull(HASPRESENT)){
                    rep_info.hasPresent = null;
                }else {
                    rep_info.hasPresent = paramObject.getString(HASPRESENT);
                }
            }
            else {
                if(paramObject.isNull("errorMsg")) {
                    rep_info.errorMsg = null;
                }
                else {
                    rep_info.errorMsg = paramObject.getString("errorMsg");
                }
            }
        } catch (JSONException e) {
            rep_info.error = 3;
            e.printStackTrace();
        }
        return rep_info;
    }
}
