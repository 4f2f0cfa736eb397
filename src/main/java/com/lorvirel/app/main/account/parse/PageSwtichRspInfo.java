/*
 * Reads the top-level switchFlag from a JSON response, storing an empty string when it is absent
 * or JSON null; text that is not a JSON object sets resultCode to N instead.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PageSwtichRspInfo extends JsonRspInfo {
    public String switchFlag;
    public static PageSwtichRspInfo parseJson(String jsonRspInfo){
       PageSwtichRspInfo mPageSwtichRspInfo = new PageSwtichRspInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonRspInfo);
            mPageSwtichRspInfo.switchFlag = jsonObject.isNull("switchFlag")?"":jsonObject.getString("switchFlag");
        } catch (JSONException e) {
            mPageSwtichRspInfo.resultCode = "N";
            e.printStackTrace();
        }
        return mPageSwtichRspInfo;
    }

}
