/*
 * Turns a JSON response string into a QueryStaffInfoRspinfo: the result code and message come from
 * the "param" object through the inherited helpers, and the employee number, name and phone are
 * read from the same object. Any exception while parsing is logged and turned into an error
 * message on the returned object, so callers always get an instance back.
 */
package com.lorvirel.app.main.service.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class QueryStaffInfoRspinfo extends JsonRspInfo {
    public static final String PARAM_EMPNO="empNo";
    public static final String PARAM_EMPNAME="empName";
    public static final String PARAM_empPhone="empPhone";

    public static final String METHOD_VALUE="queryStaffInfo";

    public String  empNo;
    public String  empName;
    public String  empPhone;
    public static QueryStaffInfoRspinfo parseJson(String json){
        QueryStaffInfoRspinfo queryStaffInfo = new QueryStaffInfoRspinfo();
        try {
            JSONObject obj   =   new  JSONObject(json);
            JSONObject param = obj.getJSONObject("param");
            queryStaffInfo.resultCode  =  getResultCode(param);
            queryStaffInfo.resultMsg   =  getResultMsg(param);
            queryStaffInfo.empNo    =  param.isNull(PARAM_EMPNO)?"":param.getString(PARAM_EMPNO) ;
            queryStaffInfo.empName   =  param.isNull(PARAM_EMPNAME)?"":param.getString(PARAM_EMPNAME) ;
            // Each of the three fields becomes "" when its key is absent or holds JSON null.
            queryStaffInfo.empPhone   =  param.isNull(PARAM_empPhone)?"":param.getString(PARAM_empPhone) ;

            return queryStaffInfo;
        }catch (Exception e){
            queryStaffInfo.resultMsg = "服务器数据错误";
            LorviRelLog.logErrorByClass(QueryStaffInfoRspinfo.class.getSimpleName(),e.getMessage(),e);
            return queryStaffInfo;
        }
    }
}
