/*
 * Posts the global module version commit. The arguments become a GlobalModuleVersionCommitReqInfo,
 * which is turned into JSON using the stored Context and sent through the inherited
 * httpPostSendMsg. Each call makes a new HandlerGlobalModuleVersionCommit to receive the reply.
 */
package com.lorvirel.eb.dynamicmodules.web;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class DynamicModulesHttpPostOp extends HttpPostOp implements DynamicModulesOpInterface{
    private Context context;
	
    public DynamicModulesHttpPostOp(Context context){
    	this.context = context; 	
    }
    
	@Override
	public void globalModuleVersionCommit(String appName,String version,
			String platform,String channelId,int globalModuleVersion,int moduleNums) {
		HandlerGlobalModuleVersionCommit handler =new HandlerGlobalModuleVersionCommit();
		GlobalModuleVersionCommitReqInfo reqObj=new GlobalModuleVersionCommitReqInfo(appName,version,
				platform,channelId,globalModuleVersion,moduleNums);
		String reqMsg=GlobalModuleVersionCommitReqInfo.getJson(context,reqObj);
		httpPostSendMsg(reqMsg,handler);	   
	}

}
