/*
 * Builds the save-user-info request as a JSON string, assembling the msg envelope by hand with the
 * version from getVersion, type 2 and the method name. The six constructor strings go into param
 * under the public PARAM_NAME_ keys, so those constants set the field names sent. Nothing is
 * checked or converted: birthday, sexCode and idType go out exactly as the caller formatted them.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUserInfoReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "saveUserInfo";


    public static final String PARAM_NAME_USERID = "userId";
    public static final String PARAM_NAME_CLIENTNAME = "clientName";
    public static final String PARAM_NAME_IDTYPE = "idType";
    public static final String PARAM_NAME_IDNO = "idNo";
    public static final String PARAM_NAME_SEXCODE = "sexCode";
    public static final String PARAM_NAME_BIRTHDAY = "birthday";




    /**
     * Public mutable fields. getJson reads them when it runs, so changes made after construction
     * are sent.
     */
    public String userId;
    public String clientName;
    public String idType;
    public String idNo;
    public String sexCode;
    public String birthday;


    public SaveUserInfoReqinfo(String userId, String clientName, String idType, String idNo, String sexCode, String birthday) {
        this.userId = userId;
        this.clientName = clientName;
        this.idType = idType;
        this.idNo = idNo;
        this.sexCode = sexCode;
        this.birthday = birthday;
    }


    public static String getJson(Context context, SaveUserInfoReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_msg = new JSONObject();

            jsonObject_msg.put("version",getVersion(context));
            jsonObject_msg.put("type",2);
            jsonObject_msg.put("method", METHOD_NAME);

            JSONObject jsonObject_params = new JSONObject();

            // Any field left null is omitted from param, because org.json's put removes a mapping
            // whose value is null.
            jsonObject_params.put(PARAM_NAME_USERID, reqinfo.userId);
            jsonObject_params.put(PARAM_NAME_CLIENTNAME, reqinfo.clientName);
            jsonObject_params.put(PARAM_NAME_IDTYPE, reqinfo.idType);
            jsonObject_params.put(PARAM_NAME_IDNO, reqinfo.idNo);
            jsonObject_params.put(PARAM_NAME_SEXCODE, reqinfo.sexCode);
            jsonObject_params.put(PARAM_NAME_BIRTHDAY, reqinfo.birthday);
            jsonObject_msg.put("param", jsonObject_params);
            jsonObject.put("msg",jsonObject_msg);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
