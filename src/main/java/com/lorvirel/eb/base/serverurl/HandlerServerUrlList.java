/*
 * Receives the getUrlList reply as a String in msg.obj, parses it with ServerUrlListRspInfo and
 * copies eight URLs into the ServerUrlList singleton, whose setters also store them through
 * ApplicationSharedPreferences. Each branch sets the finish flag, so callers can tell a completed
 * update from a reply that was missing or carried a non-zero error.
 */
package com.lorvirel.eb.base.serverurl;

import android.os.Handler;
import android.os.Message;

public class HandlerServerUrlList extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A null obj skips parsing and falls through to the branch that marks the update as not
		// finished.
		String content = (String) msg.obj;
		ServerUrlListRspInfo rspObj = null;
		if (content != null) {
			rspObj = ServerUrlListRspInfo.parseJson(content);
		}
		
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		if (rspObj != null) {
			if(rspObj.error == 0){
				serverUrlList.setLoginUrl(rspObj.loginUrl);
				serverUrlList.setPolicyChangeUrl(rspObj.policyChangeUrl);
				serverUrlList.setPolicyQueryUrl(rspObj.policyQueryUrl);
				serverUrlList.setTuijianRegisterUrl(rspObj.tuijianRegisterUrl);
				serverUrlList.setJifenUrl(rspObj.jifenUrl);
				serverUrlList.setMyJifenUrl(rspObj.myJifenUrl);
				serverUrlList.setHongbaoUrl(rspObj.hongbaoUrl);
				serverUrlList.setYouhuijuanUrl(rspObj.youhuijuanUrl);
				serverUrlList.setServerUrlUpdateFinish(true);
			}else{//获取地址有返回码，但不为成功
				serverUrlList.setServerUrlUpdateFinish(false);
			}
		} else {//没有地址返回
			serverUrlList.setServerUrlUpdateFinish(false);
		}
	}

}
