/*
 * Sends each login-related request by pairing a body from the json builders with a URL and a reply
 * handler, then calling the inherited httpPostSendMsg. Handlers are built around the listener
 * given to the constructor, not around this object. The login variants clear stored cookies before
 * sending, while loginOut, loginStatus, appLogin and the key requests do not. loginOut and
 * cacheUserDevice pass a null handler, so nothing here handles their replies.
 */
package com.lorvirel.app.main.login.op;

import android.content.Context;
import android.util.Log;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.login.event.LoginHandler;
import com.lorvirel.app.main.login.event.LoginStatusHandler;
import com.lorvirel.app.main.login.handler.AppLoginHandler;
import com.lorvirel.app.main.login.handler.GetAESEncryptKeyHandler;
import com.lorvirel.app.main.login.handler.GetEncryptKeyHandler;
import com.lorvirel.app.main.login.json.GetAESEncryptKeyReqinfo;
import com.lorvirel.app.main.login.json.GetEncryptKeyReqinfo;
import com.lorvirel.app.main.login.json.LoginReqinfo;
import com.lorvirel.app.main.login.json.SignOutReqinfo;

public class LoginHttpPostOp extends HttpPostOp implements LoginOpInterface {

	private Context context;
	/**
	 * Passed to every reply handler this class creates; it is the caller's listener, not this op.
	 */
	ActionEventListener ael;
	
	public LoginHttpPostOp(Context context, ActionEventListener actionEventListener) {
		LorviRelLog.logError("LoginHttpPostOp-init");
		
		this.context = context;
		this.ael = actionEventListener;
	}
	
	@Override
	public void login(String loginName, String password) {
		Log.d("login", "LoginHttpPostOp-start");
		
		String url = PROXY_LOGIN_SERVER_IP;
		
		CookieUtil.clearCookie();
		
		LoginHandler loginHandler = new LoginHandler(ael);
		
		httpPostSendMsg(LoginReqinfo.getJson(context, new LoginReqinfo(loginName, password)), loginHandler, url, true);
		
		LorviRelLog.logError("LoginHttpPostOp-finish");
	}

	@Override
  	public void loginAES(String loginName, String password, String key) {
		String url = PROXY_LOGIN_SERVER_IP;
		CookieUtil.clearCookie();
		
		LoginHandler loginHandler = new LoginHandler(ael);
		httpPostSendMsg(LoginReqinfo.getJsonAESNew(context, new LoginReqinfo(loginName, password,key)), loginHandler, url, true);
		LorviRelLog.logError("LoginHttpPostOp-finish");
  	}
	
	
	@Override
	public void loginOut(String userId) {
		
		String url = PROXY_LOGINOUT_SERVER_IP;
		
		super.httpPostSendMsg(SignOutReqinfo.getJson(context, new SignOutReqinfo(userId)), null, url,true);
		
	}

	@Override
	public void loginStatus() {

		String url = PROXY_LOGINSTATUS_SERVER_IP;

		LoginStatusHandler handler = new LoginStatusHandler(ael);
		// The status request sends an empty body; the reply goes to LoginStatusHandler.
		httpPostSendMsg("", handler, url, true);
	}

	@Override
	public void getEncryptKey(String deviceName) {
		String eurl = BaseConstant.EFS_GET_decrypt;

		// Unlike the login requests, this passes false as the last argument of httpPostSendMsg.
		super.httpPostSendMsg(GetEncryptKeyReqinfo.getJson(context, new GetEncryptKeyReqinfo(deviceName)), new GetEncryptKeyHandler(ael), eurl,false);

	}

	@Override
	public void cacheUserDevice(String deviceName) {
		String eurl = BaseConstant.EFS_GET_cacheUserDevice;

		String json = GetEncryptKeyReqinfo.getJson(context, new GetEncryptKeyReqinfo(deviceName));
		new GetEncryptKeyHandler(ael);
		// 不处理返回结果
		super.httpPostSendMsg(json, null, eurl,false);

	}

	@Override
	public void getAeskey(String account) {
		String eurl = BaseConstant.EFS_GET_AESdecrypt;

		// The account request goes to the AES key URL with true as the last argument, and its
		// reply is handled by GetAESEncryptKeyHandler.
		super.httpPostSendMsg(GetAESEncryptKeyReqinfo.getJson(context, new GetAESEncryptKeyReqinfo(account)), new GetAESEncryptKeyHandler(ael), eurl,true);

	}
	@Override
	public void appLogin(String loginName, String password, String authChannel, String key, boolean shortCode) {
		
		String url = LOGINSTATUS_SERVER_IP_PASSPORT;
	
		AppLoginHandler loginHandler = new AppLoginHandler(ael);
		// getJsonPassPort returns only the params object, so this body has no action wrapper, and
		// no cookies are cleared first.
		super.httpPostSendMsg(LoginReqinfo.getJsonPassPort(context, new LoginReqinfo(loginName, password, authChannel, key, shortCode)), loginHandler, url, false);
		
	}
	@Override
  	public void loginByCode(String loginName, String password) {
		Log.d("login", "LoginHttpPostOp-start");
		
		String url = PROXY_LOGIN_SERVER_IP;
		
		CookieUtil.clearCookie();
		
		LoginHandler loginHandler = new LoginHandler(ael);
		// The password argument carries the verification code and is sent unencoded by
		// getJsonByCode.
		super.httpPostSendMsg(LoginReqinfo.getJsonByCode(context, new LoginReqinfo(loginName, password)), loginHandler, url, true);

		LorviRelLog.logError("LoginHttpPostOp-finish");
  	}
	
}
