/*
 * Sends sign-in and sign-in query requests for a user id. Each method builds the JSON body with
 * the matching ReqInfo class and the stored Context, then passes it to the inherited
 * httpPostSendMsg along with a new handler that parses and dispatches the reply.
 */
package com.lorvirel.eb.signin;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class SignInHttpPostOp extends HttpPostOp implements SignInOpInterface {

	private Context context;
	
	public SignInHttpPostOp(Context _context) {
		context = _context;
	}

	@Override
	public void signIn(String userId) {
		HandlerSignIn handler = new HandlerSignIn();
		String reqMsg = SignInReqInfo.getJson(context,new SignInReqInfo(userId));
		this.httpPostSendMsg(reqMsg, handler);
	}
	
	@Override
	public void signInQuery(String userId) {
		HandlerSignInQuery handler = new HandlerSignInQuery();
		String reqMsg = SignInQueryReqInfo.getJson(context,new SignInQueryReqInfo(userId));
		this.httpPostSendMsg(reqMsg, handler);
	}

}
