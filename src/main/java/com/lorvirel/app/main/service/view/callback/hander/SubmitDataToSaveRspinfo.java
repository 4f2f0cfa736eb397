/*
 * Parses a submitDataToSave reply, reading the result code and message from the "param" object
 * through JsonRspInfo helpers, and reading pdfFile only on a "Y" code.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class SubmitDataToSaveRspinfo  extends JsonRspInfo {

    public static final String PARAM_NAME_getPdfFile = "pdfFile";

    public String pdfFile;


    public static SubmitDataToSaveRspinfo parseJson(String json) {
        SubmitDataToSaveRspinfo ret = new SubmitDataToSaveRspinfo();
        JSONObject param;
        try {
            JSONObject req = new JSONObject(json);
            param = req.getJSONObject("param");
            ret.resultCode = JsonRspInfo.getResultCode(param);
            ret.resultMsg = JsonRspInfo.getResultMsg(param);
            if (ret.resultCode.equals("Y")) {
                // A missing or JSON-null pdfFile is stored as an empty string.
                ret.pdfFile = param.isNull(PARAM_NAME_getPdfFile) ? "" : param.getString(PARAM_NAME_getPdfFile);
            }

        } catch (Exception e) {
            // Malformed text or a missing param object forces "N", so the reply is treated as
            // failed.
            ret.resultCode = "N";
            e.printStackTrace();
        }
        return ret;
    }
}
