/*
 * Sends each registration step to the server as one JSON POST and leaves the outcome to a handler
 * made for that call. Every public method follows the same three steps: build the matching handler
 * with the shared Context, wrap the arguments in a request-info object and serialize it with that
 * class's static getJson, then pass the string and handler to the inherited httpPostSendMsg. All
 * calls target HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP and return void, so callers see results
 * only through the handlers. The public int constants are result codes for phone,
 * verification-code and password checks, and no method here reads them.
 */
package com.lorvirel.eb.register.op;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.register.handler.CheckCodeHandler;
import com.lorvirel.eb.register.handler.CheckGraphicCodeHandler;
import com.lorvirel.eb.register.handler.CheckMobileNoRegHandler;
import com.lorvirel.eb.register.handler.GetGraphicCodeHandler;
import com.lorvirel.eb.register.handler.QueryEmployeeInfoHandler;
import com.lorvirel.eb.register.handler.SaveRegHandler;
import com.lorvirel.eb.register.handler.SendCallCodeHandler;
import com.lorvirel.eb.register.handler.SendSmsCode7Handler;
import com.lorvirel.eb.register.handler.SendSmsCodeHandler;
import com.lorvirel.eb.register.handler.TimeIntervalHandler;
import com.lorvirel.eb.register.json.CheckCodeReqinfo;
import com.lorvirel.eb.register.json.CheckGraphicCodeReqinfo;
import com.lorvirel.eb.register.json.CheckMobileNoUsedReqinfo;
import com.lorvirel.eb.register.json.GetGraphicCodeReqinfo;
import com.lorvirel.eb.register.json.QueryEmployeeInfoReqinfo;
import com.lorvirel.eb.register.json.SaveRegReqinfo;
import com.lorvirel.eb.register.json.SendCallCodeReqinfo;
import com.lorvirel.eb.register.json.SendSmsCodeReqinfo;
import com.lorvirel.eb.register.json.TimeInterValReqinfo;

/**
 * Code that holds a RegisterOpInterface reaches these POSTs only through the methods below, and
 * each method builds a fresh handler, so this object keeps no reply state of its own.
 */
public class RegisterHttpPostOp extends HttpPostOp
implements RegisterOpInterface {

    /**
     * Phone check outcomes are signed: -1 for a bad number and 1 for a good one, with no zero
     * value defined.
     */
    public static final int PHONE_INCORRECT = -1;
    public static final int PHONE_CORRECT = 1;

    /**
     * Verification-code results run from 0 to 6, and 4 and 6 carry the same comment, so a
     * comparison against one of them will not match the other.
     */
    public static final int VALCODE_SUCCESS = 0;//验证码正常
    public static final int VALCODE_NOT_NUMBER = 1;//验证码不是数字
    public static final int VALCODE_INCORRECT = 2;//验证码错误
    public static final int VALCODE_EXCEED = 3;//超过验证码重试次数
    public static final int VALCODE_INVALID = 4;//验证码过期
    public static final int NO_VALCODE = 5;//没有验证码
    public static final int VALCODE_INVALID2 = 6;//验证码过期

    /**
     * Password results reuse 0 to 3, the same numbers as the first four verification-code results,
     * so a bare int cannot tell which check produced it.
     */
    public static final int PASS_SUCCESS = 0;//密码正常
    public static final int PASS_INCORRECT = 1;//密码不合法
    public static final int PASS_ERROR_EXCEED = 2;//超过密码重试次数
    public static final int PASS_DIFFER = 3;//密码不一致

    /**
     * Kept for the object's whole lifetime and passed to every handler and every getJson call.
     */
    private Context context;

    public RegisterHttpPostOp(Context context) {
        this.context = context;
    }

    //根据手机号查用户信息
    public void checkMobileNoUsed(String mobleNo, String deviceId) {

        CheckMobileNoRegHandler handler = new CheckMobileNoRegHandler(context);
        CheckMobileNoUsedReqinfo reqInfo = new CheckMobileNoUsedReqinfo(mobleNo, deviceId);
        String reqMsg = CheckMobileNoUsedReqinfo.getJson(context, reqInfo);
        // Because each call makes a new handler, two overlapping requests of the same kind each
        // get their own handler instance.
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //发验证码（带图形验证码）
    public void sendSmsCode7(String graphicCode, String mobleNo, String bizType) {

        SendSmsCode7Handler handler = new SendSmsCode7Handler(context);
        SendSmsCodeReqinfo reqInfo = new SendSmsCodeReqinfo(graphicCode, mobleNo, bizType);
        // getJson7 rather than getJson serializes the three-argument request, the only one here
        // that also carries a graphic code, and its reply goes to SendSmsCode7Handler rather than
        // SendSmsCodeHandler.
        String reqMsg = SendSmsCodeReqinfo.getJson7(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //发验证码
    public void sendSmsCode(String mobleNo, String bizType) {

        SendSmsCodeHandler handler = new SendSmsCodeHandler(context);
        SendSmsCodeReqinfo reqInfo = new SendSmsCodeReqinfo(mobleNo, bizType);
        String reqMsg = SendSmsCodeReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //记录注册开始时间
    public void timeInterval(String startTime) {

        TimeIntervalHandler handler = new TimeIntervalHandler(context);
        TimeInterValReqinfo reqInfo = new TimeInterValReqinfo(startTime);
        String reqMsg = TimeInterValReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //调注册接口
    public void saveRegInfo(String password, String adSrc) {

        SaveRegHandler handler = new SaveRegHandler(context);
        // Only the password and adSrc come from the caller; the mobile number and other identity
        // fields are not parameters of this call.
        SaveRegReqinfo reqInfo = new SaveRegReqinfo(password, adSrc);
        String reqMsg = SaveRegReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //语音验证码
    public void sendCallCode(String mobleNo) {

        SendCallCodeHandler handler = new SendCallCodeHandler(context);
        SendCallCodeReqinfo reqInfo = new SendCallCodeReqinfo(mobleNo);
        String reqMsg = SendCallCodeReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //查询员工信息
    public void queryEmployeeInfo(String empId) {
        QueryEmployeeInfoHandler handler = new QueryEmployeeInfoHandler(context);
        QueryEmployeeInfoReqinfo reqInfo = new QueryEmployeeInfoReqinfo(empId);
        String reqMsg = QueryEmployeeInfoReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //校验内勤码
    public void checkCode(String otpCode, String empId, String mobileNo) {
        CheckCodeHandler handler = new CheckCodeHandler(context);
        CheckCodeReqinfo reqInfo = new CheckCodeReqinfo(otpCode, empId, mobileNo);
        String reqMsg = CheckCodeReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    //获取图形验证码
    public void getGraphicCode() {

        GetGraphicCodeHandler handler = new GetGraphicCodeHandler(context);
        // The request object is built with no arguments, so the body depends only on getJson and
        // the Context.
        GetGraphicCodeReqinfo reqInfo = new GetGraphicCodeReqinfo();
        String reqMsg = GetGraphicCodeReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);

    }

    //校验图形验证码
    public void checkGraphicCode(String graphicCode, String mobileNo) {

        CheckGraphicCodeHandler handler = new CheckGraphicCodeHandler(context);
        CheckGraphicCodeReqinfo reqInfo = new CheckGraphicCodeReqinfo(graphicCode, mobileNo);
        String reqMsg = CheckGraphicCodeReqinfo.getJson(context, reqInfo);
        httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);

    }
}
