/*
 * Reads the personal style reply: it takes the result code and message first, then lets Gson map
 * the whole param object onto PersonalCadetStyle.
 */
package com.lorvirel.app.main.mien.parse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.mien.entiry.PersonalCadetStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPersonalCadetStyleRspInfo extends JsonRspInfo {

    public PersonalCadetStyle personalCadetStyle;

    public static QueryPersonalCadetStyleRspInfo parseJson(String sourceRspString) {
        QueryPersonalCadetStyleRspInfo rspInfo = new QueryPersonalCadetStyleRspInfo();
        try {
            JSONObject all = new JSONObject(sourceRspString);
            JSONObject param = all.getJSONObject("param");
            rspInfo.resultCode = getResultCode(param);
            rspInfo.resultMsg = getResultMsg(param);

            // Gson sees every key in param, including the result fields, and matches them to
            // PersonalCadetStyle fields by name.
            rspInfo.personalCadetStyle = new Gson().fromJson(param.toString(), PersonalCadetStyle.class);
        } catch (JSONException e) {
            rspInfo.resultCode = "N";
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            rspInfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspInfo;
    }
}
