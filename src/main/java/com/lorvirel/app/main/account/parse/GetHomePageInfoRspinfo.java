/*
 * Parses the "insiderCheck" response and writes the returned staff details into a User object
 * supplied by the caller. Here the envelope is under "msg" and carries type and method. These are
 * checked through the inherited checkType and checkMethod before "param" is read, and a mismatch
 * returns early with only type, method and user set. An integer error of 0 means success: then a
 * flag of "Y" copies userId and optional fields into the user. Any other error value fills
 * errorMsg instead. Any exception sets error to 3 and is logged.
 */
package com.lorvirel.app.main.account.parse;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONObject;

public class GetHomePageInfoRspinfo extends JsonRspInfo {


    /**
     * Holds the same reference passed to parseJson, so every setter call in parseJson changes the
     * caller's User object directly.
     */
    public User user;
    public static final String METHOD_VALUE = "insiderCheck";
    /**
     * An int here, compared against the integer "type" read from "msg".
     */
    public static final int TYPE_VALUE = 2;


    //------------服务器返回的数据项key值-------------

    /**
     * 用户Id
     */
    public static final String PARAM_NAME_userId = "userId";
    /**
     * 是否为主管
     */
    public static final String PARAM_NAME_ISMANAGER = "isManager";
    /**
     * 分公司代码
     */
    public static final String PARAM_NAME_BRANCHCODE = "branchCode";
    /**
     * 用户的名称
     */
    public static final String PARAM_NAME_clientName = "clientName";

    /**
     * 是否存在用户信息
     */
    public static final String PARAM_FLAG = "flag";

    /**
     * 返回消息
     */
    public static final String PARAM_MESSAGE = "message";

    public static final String PARAM_NAME_deptName = "deptName";
    public static final String PARAM_NAME_email = "email";
    public static final String PARAM_NAME_isAuthentication = "isAuthentication";
    public static final String PARAM_NAME_deptId = "deptId";
    public static final String PARAM_NAME_authBranchCode = "authBranchCode";
    public static final String PARAM_NAME_emplId = "emplId";
    public static final String PARAM_NAME_rankCode = "rankCode";
    public static final String PARAM_NAME_loginSign = "loginSign";
    /**
     * Also copied into user through setUserId.
     */
    public String userId;

    /**
     * Only the value "Y" leads to user fields being written. It is read whenever error is 0.
     */
    public String flag;

    public String message;

    public String loginSign;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * type:2
     * "method":"insiderCheck",
     * "error":这个字段如果是0 说明正常返回空则不正常,
     * "errorMsg":如果上面的字段不是0 这里就是详细的错误信息,
     * "flag": 内勤工作台返回Y
     */

    public static GetHomePageInfoRspinfo parseJson(String data, User userParam) {
        // When flag is "Y" the user argument must be non-null, because setUserId is called on it.
        // A null throws NullPointerException, which the generic catch turns into error 3.
        GetHomePageInfoRspinfo rspinfo = new GetHomePageInfoRspinfo();
        try {
            // The whole raw response is logged before any parsing.
            LorviRelLog.logError(data);
            JSONObject dataObject = new JSONObject(data);
            JSONObject msgObject = dataObject.getJSONObject("msg");
            // A missing or non-numeric type throws here, and the catch below turns that into error
            // 3.
            rspinfo.type = msgObject.getInt("type");
            rspinfo.method = msgObject.getString("method");
            rspinfo.user = userParam;
            if (!checkType(rspinfo.type, GetHomePageInfoRspinfo.TYPE_VALUE)
                    || !checkMethod(rspinfo.method, GetHomePageInfoRspinfo.METHOD_VALUE)) {
                // On an early return, error, flag and message are left untouched and user is
                // already set.
                return rspinfo;
            }

            JSONObject paramObject = msgObject.getJSONObject("param");

            // A missing "error" key throws, so a response without it ends as error 3.
            rspinfo.error = paramObject.getInt("error");

            if (rspinfo.error == 0) {
                // flag is required once error is 0, because getString throws on a missing key.
                rspinfo.flag = paramObject.getString(PARAM_FLAG);
                if ("Y".equals(rspinfo.flag)) {
                    // userId is required. If it is missing, flag is already "Y" when the exception
                    // hits, so the result has flag "Y" with error 3.
                    rspinfo.userId = paramObject.getString(PARAM_NAME_userId);
                    rspinfo.user.setUserId(rspinfo.userId);
                    // Each optional field follows this pattern. A missing or JSON-null key skips
                    // the setter, so the user keeps its earlier value, while the literal text
                    // "null" clears it. isManager, branchCode and clientName are cleared to null.
                    if (!paramObject.isNull(PARAM_NAME_ISMANAGER)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_ISMANAGER).equals("null")){
                            rspinfo.user.setIsManager(null);
                        }else {
                            rspinfo.user.setIsManager(paramObject
                                    .getString(PARAM_NAME_ISMANAGER));
                        }
                    }

                    if (!paramObject.isNull(PARAM_NAME_BRANCHCODE)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_BRANCHCODE).equals("null")){
                            rspinfo.user.setBranchCode(null);
                        }else {
                            rspinfo.user.setBranchCode(paramObject
                                    .getString(PARAM_NAME_BRANCHCODE));
                        }
                    }
                    if (!paramObject.isNull(PARAM_NAME_clientName)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_clientName).equals("null")){
                            // The client name is stored through setInsiderClientName, not a
                            // general name setter.
                            rspinfo.user.setInsiderClientName(null);
                        }else {
                            rspinfo.user.setInsiderClientName(paramObject
                                    .getString(PARAM_NAME_clientName));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_isAuthentication)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_isAuthentication).equals("null")){
                            // Unlike the fields above, the text "null" becomes "N" here, not null.
                            rspinfo.user.setIsAuthentication("N");
                        }else {
                            rspinfo.user.setIsAuthentication(paramObject
                                    .getString(PARAM_NAME_isAuthentication));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_email)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_email).equals("null")){
                            // The email goes to setEmailInside. From here on, the text "null"
                            // clears a field to "" rather than null.
                            rspinfo.user.setEmailInside("");
                        }else {
                            rspinfo.user.setEmailInside(paramObject
                                    .getString(PARAM_NAME_email));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_deptName)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_deptName).equals("null")){
                            rspinfo.user.setDeptName("");
                        }else {
                            rspinfo.user.setDeptName(paramObject
                                    .getString(PARAM_NAME_deptName));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_deptId)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_deptId).equals("null")){
                            rspinfo.user.setDeptId("");
                        }else {
                            rspinfo.user.setDeptId(paramObject
                                    .getString(PARAM_NAME_deptId));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_authBranchCode)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_authBranchCode).equals("null")){
                            rspinfo.user.setAuthBranchCode("");
                        }else {
                            rspinfo.user.setAuthBranchCode(paramObject
                                    .getString(PARAM_NAME_authBranchCode));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_emplId)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_emplId).equals("null")){
                            rspinfo.user.setEmplId("");
                        }else {
                            rspinfo.user.setEmplId(paramObject
                                    .getString(PARAM_NAME_emplId));
                        }

                    }

                    if (!paramObject.isNull(PARAM_NAME_rankCode)) {
                        //解析到字符串"null"的情况
                        if(paramObject.getString(PARAM_NAME_rankCode).equals("null")){
                            rspinfo.user.setRankCode("");
                        }else {
                            rspinfo.user.setRankCode(paramObject
                                    .getString(PARAM_NAME_rankCode));
                        }

                    }
                }

                // message is read whenever error is 0, whatever the flag is, and an absent key
                // stores null.
                if (!paramObject.isNull(PARAM_MESSAGE)) {
                    rspinfo.message = paramObject.getString(PARAM_MESSAGE);
                } else {
                    rspinfo.message = null;
                }
            } else {
                // errorMsg is filled only on a non-zero error, so it stays untouched on success.
                if (!paramObject.isNull("errorMsg")) {
                    rspinfo.errorMsg = paramObject.getString("errorMsg");
                } else {
                    rspinfo.errorMsg = null;
                }
            }
        } catch (Exception e) {
            // This catches every Exception, not only JSONException, so a null user or any other
            // runtime failure also ends as error 3.
            rspinfo.error = 3;
            Log.e(GetHomePageInfoRspinfo.class.getSimpleName(), e.getMessage(), e);
        }
        return rspinfo;
    }


}
