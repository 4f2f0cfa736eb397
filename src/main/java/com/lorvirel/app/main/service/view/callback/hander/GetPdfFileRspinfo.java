/*
 * Parses a getPdfFile reply, taking the result code and message from its "param" object and
 * reading pdfFile only when the code is "Y".
 */
package com.lorvirel.app.main.service.view.callback.hander;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class GetPdfFileRspinfo extends JsonRspInfo {

    public static final String PARAM_NAME_getPdfFile = "pdfFile";

    public String pdfFile;

    public static GetPdfFileRspinfo parseJson(String json) {
        GetPdfFileRspinfo ret = new GetPdfFileRspinfo();
        JSONObject param;
        try {
            JSONObject req = new JSONObject(json);
            param = req.getJSONObject("param");
            ret.resultCode = JsonRspInfo.getResultCode(param);
            ret.resultMsg = JsonRspInfo.getResultMsg(param);
            if (ret.resultCode.equals("Y")) {
                ret.pdfFile = param.isNull(PARAM_NAME_getPdfFile) ? "" : param.getString(PARAM_NAME_getPdfFile);
            }
        } catch (Exception e) {
            // Any parse error, such as malformed text or a missing param object, forces the code
            // to "N" so the reply counts as failed.
            ret.resultCode = "N";
            e.printStackTrace();
        }
        return ret;
    }
}
