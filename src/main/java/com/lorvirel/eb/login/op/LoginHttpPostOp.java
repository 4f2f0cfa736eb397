/*
 * Starts a login over HTTP POST. login builds the body through getJson with the stored Context,
 * then passes it to httpPostSendMsg together with a fresh LoginHandler, which reads the reply text
 * from msg.obj.
 */
package com.lorvirel.eb.login.op;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.login.handler.LoginHandler;
import com.lorvirel.eb.login.json.LoginReqinfo;

public class LoginHttpPostOp extends HttpPostOp implements LoginOpInterface{
	private Context context;
	public LoginHttpPostOp(Context context){
		this.context=context;
	}
	
	@Override
	public void login(String mobileNO,String email ,String password) {
		// A no-argument Handler binds to the calling thread's Looper, so login must run on a
		// thread that has one.
		LoginHandler loginHandler = new LoginHandler();
		LoginReqinfo reqinfo = new LoginReqinfo(mobileNO,email,password);
		
		String msgBody = LoginReqinfo.getJson(context, reqinfo);
		
		httpPostSendMsg(msgBody, loginHandler);
	}

}
