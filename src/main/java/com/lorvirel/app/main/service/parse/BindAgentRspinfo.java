/*
 * Turns a JSON response string into a BindAgentRspinfo by reading the "param" object, taking the
 * result code and message through the inherited helpers and the employee number and name as
 * strings. A parse failure is caught and logged, and the same object comes back carrying an error
 * message instead of the exception.
 */
package com.lorvirel.app.main.service.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

/**
 * 工号关联个人
 */
public class BindAgentRspinfo extends JsonRspInfo{
    public static final String PARAM_EMPNO="empNo";
    public static final String PARAM_EMPNAME="empName";
    public static final String METHOD_VALUE="queryStaffInfo";

    public String  empNo;
    public String  empName;
    public static BindAgentRspinfo parseJson(String json){
        BindAgentRspinfo bindAgent = new BindAgentRspinfo();
        try {
            JSONObject obj   =   new  JSONObject(json);
            JSONObject param = obj.getJSONObject("param");
            bindAgent.resultCode  =  getResultCode(param);
            bindAgent.resultMsg   =  getResultMsg(param);
            // isNull is true both for a missing key and for a JSON null, so either case stores ""
            // rather than null.
            bindAgent.empNo  =  param.isNull(PARAM_EMPNO)?"":param.getString(PARAM_EMPNO) ;
            bindAgent.empName  =  param.isNull(PARAM_EMPNAME)?"":param.getString(PARAM_EMPNAME) ;

            return bindAgent;
        }catch (Exception e){
            bindAgent.resultMsg = "服务器数据错误";
            LorviRelLog.logErrorByClass(BindAgentRspinfo.class.getSimpleName(),e.getMessage(),e);
            return bindAgent;
        }
    }
}
