/*
 * Carries out the account operations by pairing a request builder with a response handler and
 * posting the result through the inherited httpPostSendMsg. Each method follows the same three
 * steps: create a handler, build the matching request object and turn it into JSON with its static
 * getJson, then send it. Calls that pass HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP are sent to that
 * address, and the rest use the two-argument overload. The stored Context feeds getJson and most
 * handlers, and the listener is used only by masGetLoginInfo.
 */
package com.lorvirel.eb.account.op;

import android.content.Context;

import com.lorvirel.eb.account.handler.CheckUserExistsHandler;
import com.lorvirel.eb.account.handler.CheckUserInfoExistsHandler;
import com.lorvirel.eb.account.handler.CheckUserInfoHandler;
import com.lorvirel.eb.account.handler.GetUserInfoHandler;
import com.lorvirel.eb.account.handler.MasGetLoginInfoHandler;
import com.lorvirel.eb.account.handler.ResetUserPasswordHandler;
import com.lorvirel.eb.account.handler.SaveUserInfoHandler;
import com.lorvirel.eb.account.handler.UpdateMobileNoHandler;
import com.lorvirel.eb.account.handler.UpdateUserPasswordHandler;
import com.lorvirel.eb.account.json.CheckUserInfoExistsReqinfo;
import com.lorvirel.eb.account.json.CheckUserInfoReqinfo;
import com.lorvirel.eb.account.json.GetUserInfoReqinfo;
import com.lorvirel.eb.account.json.MasGetLoginInfoReqinfo;
import com.lorvirel.eb.account.json.ResetUserPasswordReqinfo;
import com.lorvirel.eb.account.json.SaveUserInfoReqinfo;
import com.lorvirel.eb.account.json.UpdateMobileNoReqinfo;
import com.lorvirel.eb.account.json.UpdateUserPasswordReqinfo;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.register.json.CheckMobileNoUsedReqinfo;

//用户资料相关操作
public class AccountHttpPostOp extends HttpPostOp implements AccountOpInterface {
	
	/**
	 * getJson needs it for the version field, and the handlers that take a Context get it from
	 * here; it is kept for the object's lifetime.
	 */
	private Context context;
	
 	/**
 	 * Only handed to MasGetLoginInfoHandler; no other method in this class reads it.
 	 */
 	ActionEventListener ael;
	
	public AccountHttpPostOp(Context context,ActionEventListener ael){
		this.context = context;		
		this.ael = ael;
	}
	
	
	//检查用户是否存在
	public void checkUserExists(String mobileNo,String deviceId) {
		// A new handler is created on every call, so concurrent requests do not share handler
		// state.
		CheckUserExistsHandler handler = new CheckUserExistsHandler(context);		
		
		// Reuses the register module's CheckMobileNoUsedReqinfo, so this call sends that builder's
		// JSON, including the deviceId, rather than a request type from the account package.
		CheckMobileNoUsedReqinfo reqInfo = new CheckMobileNoUsedReqinfo(mobileNo,deviceId);
		String reqMsg = CheckMobileNoUsedReqinfo.getJson(context,reqInfo);
		
		//MAS不需要登录认证的接口
		this.httpPostSendMsg(reqMsg, handler,HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
		
	}
	
	//重置用户密码
	public void resetUserPassword(String userId,String pass1,String otpCode){
		ResetUserPasswordHandler handler = new ResetUserPasswordHandler();		
		
		// The userId argument goes into the mobileNo slot of ResetUserPasswordReqinfo, and getJson
		// then writes it under the "userId" key.
		ResetUserPasswordReqinfo reqInfo = new ResetUserPasswordReqinfo(userId,pass1,otpCode);
		String reqMsg = ResetUserPasswordReqinfo.getJson(context,reqInfo);
		
		//MAS不需要登录认证的接口
		this.httpPostSendMsg(reqMsg, handler,HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
	}
	
	//修改用户密码
	public void updateUserPassword(String userId,String oldPassword,String newPassword){
		UpdateUserPasswordHandler handler = new UpdateUserPasswordHandler(context);		
		
		UpdateUserPasswordReqinfo reqInfo = new UpdateUserPasswordReqinfo(userId,oldPassword,newPassword);
		String reqMsg = UpdateUserPasswordReqinfo.getJson(context,reqInfo);
		
		// No server address is passed here, unlike the reset and existence checks; the
		// two-argument overload picks the target.
		this.httpPostSendMsg(reqMsg, handler);
	}
	
    //判断用户系统信息是否存在
	public void checkUserInfoExists(String userId){
		CheckUserInfoExistsHandler handler = new CheckUserInfoExistsHandler(context);		
		
		CheckUserInfoExistsReqinfo reqInfo = new CheckUserInfoExistsReqinfo(userId);
		String reqMsg = CheckUserInfoExistsReqinfo.getJson(context,reqInfo);
		
		//MAS不需要登录认证的接口
		this.httpPostSendMsg(reqMsg, handler,HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
	}
	
	//判断是否满足绑定的条件
	public void checkUserInfo(
			String userId,
			String clientName,
			String idType,
			String idNo,
			String sexCode,
			String birthday){		
		// CheckUserInfoHandler, like ResetUserPasswordHandler and SaveUserInfoHandler, is built
		// without a Context.
		CheckUserInfoHandler handler = new CheckUserInfoHandler();
		CheckUserInfoReqinfo reqInfo = new CheckUserInfoReqinfo(userId,clientName,idType,idNo,sexCode,birthday);
		String reqMsg = CheckUserInfoReqinfo.getJson(context,reqInfo);
		
		//MAS不需要登录认证的接口
		this.httpPostSendMsg(reqMsg, handler,HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);

	}
	
	//获取用户信息
	public void getUserInfo(String userId){
		GetUserInfoHandler handler = new GetUserInfoHandler(context);
		GetUserInfoReqinfo reqInfo = new GetUserInfoReqinfo(userId);
		String reqMsg = GetUserInfoReqinfo.getJson(context,reqInfo);
		
		this.httpPostSendMsg(reqMsg, handler);

	}
	
	/**
	 * 修改手机号码
	 */
	public void updateMobileNo(String mobleNo,String userId,String otpCode){
		UpdateMobileNoHandler handler = new UpdateMobileNoHandler(context);
		UpdateMobileNoReqinfo reqInfo = new UpdateMobileNoReqinfo(mobleNo,userId,otpCode);
		String reqMsg = UpdateMobileNoReqinfo.getJson(context,reqInfo);
		
		this.httpPostSendMsg(reqMsg, handler);
	}
	
	//保存用户信息
	public void saveUserInfo(
			String userId,
			String clientName,
			String idType,
			String idNo,
			String sexCode,
			String birthday){		
		SaveUserInfoHandler handler = new SaveUserInfoHandler();
		SaveUserInfoReqinfo reqInfo = new SaveUserInfoReqinfo(userId,clientName,idType,idNo,sexCode,birthday);
		String reqMsg = SaveUserInfoReqinfo.getJson(context,reqInfo);
		
		this.httpPostSendMsg(reqMsg, handler);
	}
	
	
	public void masGetLoginInfo(){
		// The listener is passed along as stored, so a null ael from the constructor reaches this
		// handler unchanged.
		MasGetLoginInfoHandler handler = new MasGetLoginInfoHandler(ael);
		MasGetLoginInfoReqinfo reqInfo = new MasGetLoginInfoReqinfo();
		String reqMsg = MasGetLoginInfoReqinfo.getJson(context,reqInfo);
		
		//需要登录认证的接口
		this.httpPostSendMsg(reqMsg, handler);		
	}

}
