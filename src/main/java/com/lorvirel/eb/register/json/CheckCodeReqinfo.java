/*
 * Builds the request string for the "checkCodeV6" call from a mobile number, an OTP code and an
 * employee id held in public fields. A caller constructs an instance, then passes it with a
 * Context to the static getJson. getJson nests the three values under msg.param, next to the
 * version from getVersion, a type of 2 and the method name.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "checkCodeV6";
    public static final String PARAM_NAME_MOBILENO = "mobileNo";
    public static final String PARAM_NAME_OTP_CODE = "otpCode";
    public static final String PARAM_NAME_EMPID = "empId";
    public String mobileNo;
    public String otpCode;
    public String empId;

    /**
     * Arguments arrive as otpCode, empId, mobileNo, which is not the field order, so callers must
     * pass the OTP first.
     */
    public CheckCodeReqinfo(String otpCode, String empId, String mobileNo) {
        this.mobileNo = mobileNo;
        this.otpCode = otpCode;
        this.empId = empId;
    }

    public static String getJson(Context context,CheckCodeReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_MOBILENO,reqinfo.mobileNo);
            param.put(PARAM_NAME_OTP_CODE,reqinfo.otpCode);
            param.put(PARAM_NAME_EMPID,reqinfo.empId);
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
