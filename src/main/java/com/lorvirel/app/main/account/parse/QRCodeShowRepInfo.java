/*
 * Parses a QR code creation response: parseJson accepts it only when msg.type is 2 and msg.method
 * is createQrCode. It then reads the qrcode string from msg.param on error 0, or errorMsg
 * otherwise.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeShowRepInfo extends JsonRspInfo {
    /**
     * Stays null unless the header matches and error is 0; a missing qrcode key then takes the
     * JSONException path.
     */
    public String qrCode = null;

    private static final int TYPE_VALUE = 2;
    private static final String METHOD_VALUE = "createQrCode";
    private static final String QRCODE = "qrcode";

    public static QRCodeShowRepInfo parseJson(String jsonRspInfo){

        QRCodeShowRepInfo qrCodeShowRepInfo = new QRCodeShowRepInfo();
        try {
            LorviRelLog.logInfo("rep_info="+jsonRspInfo);
            JSONObject jsonObject = new JSONObject(jsonRspInfo);
            JSONObject jsonObjMsg = jsonObject.getJSONObject("msg");
            qrCodeShowRepInfo.type = jsonObjMsg.getInt("type");
            qrCodeShowRepInfo.method = jsonObjMsg.getString("method");
            if(checkType(qrCodeShowRepInfo.type, TYPE_VALUE) && checkMethod(qrCodeShowRepInfo.method, METHOD_VALUE)) {
                JSONObject jsonObjParam = jsonObjMsg.getJSONObject("param");
                qrCodeShowRepInfo.error = jsonObjParam.getInt("error");
                if(qrCodeShowRepInfo.error == 0){
                    qrCodeShowRepInfo.qrCode = jsonObjParam.getString(QRCODE);
                }else{
                    if(jsonObjParam.isNull("errorMsg"))
                        qrCodeShowRepInfo.errorMsg = null;
                    else
                        qrCodeShowRepInfo.errorMsg = jsonObjParam.getString("errorMsg");
                }
            }else{
                // Header mismatches and JSON failures both give error 3, so callers cannot tell
                // them apart by code.
                qrCodeShowRepInfo.error = 3;
            }

        } catch (JSONException e) {
            qrCodeShowRepInfo.error = 3;
            e.printStackTrace();
        }

        return qrCodeShowRepInfo;
    }
}
