/*
 * Sends registration, SMS and graphic-code verification, password-reset and account write-off
 * calls to the server as JSON POSTs. Each interface method creates a new response handler bound to
 * the stored context. It then builds the request string with the matching Reqinfo class's static
 * getJson variant and passes both to the inherited httpPostSendMsg, together with a server address
 * constant. The only state shared between calls is the context given to the constructor, and no
 * method here needs another to have run first.
 */
package com.lorvirel.app.main.rigster.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.homepage.json.CheckSmsCodeReqinfo;
import com.lorvirel.app.main.login.event.ResetPasswordWithSmsCodeHandler;
import com.lorvirel.app.main.rigster.event.CheckCodeHandler;
import com.lorvirel.app.main.rigster.event.CheckGraphicCodeHandler;
import com.lorvirel.app.main.rigster.event.CheckMobileNoRegHandler;
import com.lorvirel.app.main.rigster.event.CheckSmsCodeHandler;
import com.lorvirel.app.main.rigster.event.GetGraphicCodeHandler;
import com.lorvirel.app.main.rigster.event.SaveRegHandler;
import com.lorvirel.app.main.rigster.event.SendSmsCode7Handler;
import com.lorvirel.app.main.rigster.event.SendSmsCodeHandler;
import com.lorvirel.app.main.rigster.event.TimeIntervalHandler;
import com.lorvirel.app.main.rigster.event.WriteOffAccountHandler;
import com.lorvirel.app.main.rigster.json.CheckCodeReqinfo;
import com.lorvirel.app.main.rigster.json.CheckCodeV7Reqinfo;
import com.lorvirel.app.main.rigster.json.CheckGraphicCodeReqinfo;
import com.lorvirel.app.main.rigster.json.CheckMobileNoUsedReqinfo;
import com.lorvirel.app.main.rigster.json.GetGraphicCodeReqinfo;
import com.lorvirel.app.main.rigster.json.ResetPasswordWithSmsCodeReqinfo;
import com.lorvirel.app.main.rigster.json.SaveRegReqinfo;
import com.lorvirel.app.main.rigster.json.SendSmsCodeReqinfo;
import com.lorvirel.app.main.rigster.json.TimeInterValReqinfo;
import com.lorvirel.app.main.rigster.json.WriteOffAccountReqinfo;

public class RegisterHttpPostOp extends HttpPostOp implements RegisterOpInterface {

	/**
	 * Set once in the constructor and passed to every handler constructor and every getJson call.
	 */
	private Context context;

	/**
	 * Result codes for verification-code checks. Values are distinct within this group, but they
	 * overlap the PASS_ group: both use 0 for success, and 1, 2 and 3 for failures. A code
	 * therefore only has meaning together with the group it came from.
	 */
	public static final int VALCODE_EXCEED = 3;
	public static final int VALCODE_INVALID = 4;
	public static final int NO_VALCODE = 5;
	public static final int VALCODE_INCORRECT = 2;
	public static final int VALCODE_NOT_NUMBER = 1;
	public static final int VALCODE_INVALID2 = 6;
	public static final int VALCODE_SUCCESS = 0;

	public static final int PASS_ERROR_EXCEED = 2;
	public static final int PASS_INCORRECT = 1;
	public static final int PASS_DIFFER = 3;
	public static final int PASS_SUCCESS = 0;

	/**
	 * Phone check results use 1 and -1, so 0 is not a value of this group.
	 */
	public static final int PHONE_CORRECT = 1;
	public static final int PHONE_INCORRECT = -1;

	public RegisterHttpPostOp(Context context) {
		this.context = context;
	}

	@Override
	public void checkMobileNoUsed(String mobileNo, String deviceId) {

		// A new handler is created on each call, so two calls in flight never share a handler
		// instance.
		CheckMobileNoRegHandler handler = new CheckMobileNoRegHandler(context);
		String json = CheckMobileNoUsedReqinfo.getJson(context, new CheckMobileNoUsedReqinfo(mobileNo, deviceId));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void sendSmsCode7(String graphicCode, String mobileNo, String bizType) {
		SendSmsCode7Handler handler = new SendSmsCode7Handler(context);
		// The graphic code goes into the request object here, which the plain sendSmsCode path
		// does not supply. The reply is routed to SendSmsCode7Handler rather than
		// SendSmsCodeHandler.
		String json = SendSmsCodeReqinfo.getJson7(context, new SendSmsCodeReqinfo(graphicCode, mobileNo, bizType));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void sendSmsCode(String mobileNo, String bizType) {
		SendSmsCodeHandler handler = new SendSmsCodeHandler(context);
		String json = SendSmsCodeReqinfo.getJson(context, new SendSmsCodeReqinfo(mobileNo, bizType));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void timeInterval(String mobileNo) {
		TimeIntervalHandler handler = new TimeIntervalHandler(context);
		String json = TimeInterValReqinfo.getJson(context, new TimeInterValReqinfo(mobileNo));
		// Unlike every other method here, this one posts to
		// HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP instead of
		// BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP. Changing one of those constants therefore
		// does not move the other set of requests.
		httpPostSendMsg(json, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void saveRegInfo(String password, String adSrc) {
		SaveRegHandler handler = new SaveRegHandler(context);
		String json = SaveRegReqinfo.getJson(context, new SaveRegReqinfo(password, adSrc));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void checkCode(String otpCode, String empId, String mobileNo) {
		CheckCodeHandler handler = new CheckCodeHandler(context);
		String json = CheckCodeReqinfo.getJson(context, new CheckCodeReqinfo(otpCode, empId, mobileNo));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void checkCodeV7(String otpCode, String empId, String mobileNo, String bizType) {
		// checkCode, checkCodeV7 and checkCodeV8 all answer through CheckCodeHandler. That handler
		// therefore receives the replies to three different request formats.
		CheckCodeHandler handler = new CheckCodeHandler(context);
		String json = CheckCodeV7Reqinfo.getJson(context, new CheckCodeV7Reqinfo(otpCode, empId, mobileNo, bizType));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void getGraphicCode() {
		GetGraphicCodeHandler handler = new GetGraphicCodeHandler(context);
		String json = GetGraphicCodeReqinfo.getJson(context, new GetGraphicCodeReqinfo());
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void checkGraphicCode(String graphicCode, String mobileNo) {
		CheckGraphicCodeHandler handler = new CheckGraphicCodeHandler(context);
		String json = CheckGraphicCodeReqinfo.getJson(context, new CheckGraphicCodeReqinfo(graphicCode, mobileNo));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void checkSmsCode(String mobiel, String sms, String userId) {
		CheckSmsCodeHandler handler = new CheckSmsCodeHandler(context);
		// The request class comes from the homepage package, while the handler comes from this
		// module's event package.
		String json = CheckSmsCodeReqinfo.getJson(context, new CheckSmsCodeReqinfo(mobiel, sms, userId));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void resetPasswordWithSmsCode(String mobile, String password, String userId) {
		// The handler type here comes from the login package, although the request is built from
		// this module's json package.
		ResetPasswordWithSmsCodeHandler handler = new ResetPasswordWithSmsCodeHandler(context);
		String json = ResetPasswordWithSmsCodeReqinfo.getJson(context, new ResetPasswordWithSmsCodeReqinfo(mobile, password, userId));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void writeOffAccount() {
		WriteOffAccountHandler handler = new WriteOffAccountHandler(context);
		String json = WriteOffAccountReqinfo.getJson(context, new WriteOffAccountReqinfo());
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void sendSmsCodeV8(String mobileNo, String bizType, String useType) {
		SendSmsCodeHandler handler = new SendSmsCodeHandler(context);
		// The fourth constructor argument is fixed at 0, and the reply goes to the same
		// SendSmsCodeHandler that sendSmsCode uses.
		String json = SendSmsCodeReqinfo.getJson8(context, new SendSmsCodeReqinfo(mobileNo, bizType, useType, 0));
		httpPostSendMsg(json, handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void checkCodeV8(String mobileNo, String sms) {
		// Note the reordering. The interface takes (mobileNo, sms), but the request is built as
		// (sms, "", mobileNo): the code goes in the otpCode slot, and the empId slot is empty.
		String json = CheckCodeReqinfo.getJsonV8(context, new CheckCodeReqinfo(sms, "", mobileNo));
		// The handler is created inline after the request string is built. Each call still gets
		// its own CheckCodeHandler.
		httpPostSendMsg(json, new CheckCodeHandler(context), BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
	}
}
