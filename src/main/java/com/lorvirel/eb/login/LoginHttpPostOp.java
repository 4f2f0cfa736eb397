/*
 * Posts login, logout and session status requests to fixed proxy URLs; login and status results
 * come back through handlers that notify the listener given at construction.
 */
package com.lorvirel.eb.login;

import android.content.Context;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.http.HttpPostOp;

public class LoginHttpPostOp extends HttpPostOp implements LoginOpInterface {
	
	private Context context;
	ActionEventListener ael;

	public LoginHttpPostOp(Context context, ActionEventListener ael){
		this.context = context;
		this.ael = ael;
	}

    @Override
	public void login(String userName, String password){
    	String url = HttpPostOp.PROXY_LOGIN_SERVER_IP;
    	// Clearing first means the cookies that LoginHandler caches come only from this login's
    	// response.
    	CookieUtil.clearCookie();
    	LoginHandler handler = new LoginHandler(ael);
    	String reqMsg = LoginReqinfo.getJson(context, new LoginReqinfo(userName, password));
    	httpPostSendMsg(reqMsg, handler, url, true);
    }

    @Override
	public void loginOut(String userId) {
    	String url = HttpPostOp.PROXY_LOGINOUT_SERVER_IP;
    	String reqMsg = SignOutReqinfo.getJson(context, new SignOutReqinfo(userId));
    	// No handler is passed, so the logout response is not reported to any listener.
    	httpPostSendMsg(reqMsg, null, url, true);
    }

    @Override
	public void loginStatus(){
    	String url = HttpPostOp.PROXY_LOGINSTATUS_SERVER_IP;
    	String  reqMsg = "";
    	LoginStatusHandler handler = new LoginStatusHandler(ael);
    	httpPostSendMsg(reqMsg, handler, url, true);
    }
    @Override
    public void getLoginInfo() {
    }
}
