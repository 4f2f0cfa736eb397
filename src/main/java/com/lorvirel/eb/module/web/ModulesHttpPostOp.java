/*
 * Builds the module query request JSON from the stored context and the given arguments, then posts
 * it through the inherited sender with a fresh HandlerQueryResourceModule to receive the reply.
 */
package com.lorvirel.eb.module.web;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.module.web.handler.HandlerQueryResourceModule;
import com.lorvirel.eb.module.web.json.QueryResourceModuleReqInfo;

public class ModulesHttpPostOp extends HttpPostOp implements ModulesOpInterface{
	private Context context;
	
	public ModulesHttpPostOp(Context context){
		this.context = context;
	}
	
	public void queryResourceModule(String moduleType, String moduleVers, String userId){
		
		String reqMsg = QueryResourceModuleReqInfo.getJson(this.context, moduleType, moduleVers, userId);
		// A new handler per call keeps each reply's parsing separate; the request goes to the
		// no-login server address.
		httpPostSendMsg(reqMsg, new HandlerQueryResourceModule(), HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP,true);
	}

}
