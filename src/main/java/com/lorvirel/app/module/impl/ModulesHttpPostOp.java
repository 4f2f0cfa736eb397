/*
 * Sends the two module requests over HTTP: queryResourceModule posts a JSON body built from the
 * held Context to a HandlerQueryResourceModule, and getResourceModuleDate fetches a per-type XML
 * file for a HandlerXMLResourceModule.
 */
package com.lorvirel.app.module.impl;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.module.ModulesOpInterface;
import com.lorvirel.app.module.handlerevent.HandlerQueryResourceModule;
import com.lorvirel.app.module.handlerevent.HandlerXMLResourceModule;
import com.lorvirel.app.module.json.QueryResourceModuleReqInfo;

public class ModulesHttpPostOp extends HttpPostOp implements ModulesOpInterface {

	private Context context;

	public ModulesHttpPostOp(Context context) {
		this.context = context;
	}

	@Override
	public void queryResourceModule(String moduleType, String moduleVers, String userId) {
		String req = QueryResourceModuleReqInfo.getJson(context, moduleType,
				moduleVers, userId);
		httpPostSendMsg(req, new HandlerQueryResourceModule(),
				MAS_NOT_NEED_LOGIN_SERVER_IP, true);
	}

	@Override
	public void getResourceModuleDate(String moduleType ,String moduleVers) {
		// The URL is MODULE_V5_URL followed by the type and ".xml", so type "home" gives
		// MODULE_V5_URL + "home.xml"; moduleVers only reaches the handler.
		httpPostSendRequest(new HandlerXMLResourceModule(moduleType ,moduleVers),BaseConstant.MODULE_V5_URL+ moduleType+".xml");	
	} 

}
