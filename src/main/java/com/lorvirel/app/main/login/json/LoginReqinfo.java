package com.lorvirel.app.main.login.json;

import android.content.Context;
import android.util.Base64;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.AESUtils;
import com.lorvirel.app.common.utils.BASE64okioUtil;
import com.lorvirel.app.common.utils.MD5Util;
import com.lorvirel.app.common.utils.RSAUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

/**
 * The three constructors fill subsets of these fields, and fields left out stay null or false. key
 * is read only by the AES variants, and authChannel and shortCode only by getJsonPassPort.
 */
public class LoginReqinfo extends JsonReqInfo {
	
	public String loginName;
	public String password;
	public String key;//AES加密密钥
	public String authChannel;//渠道号
	public boolean shortCode;//是否要返回短码
	
	public static final String PARAM_NAME_username = "username";
	public static final String PARAM_NAME_PASSWORD = "password";
	
	public LoginReqinfo(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
	}
	
	public LoginReqinfo(String loginName, String password, String key) {
		this.loginName = loginName;
		this.password = password;
		this.key = key;
	}
	
	public LoginReqinfo(String loginName, String password, String authChannel, String key, boolean shortCode) {
		this.loginName = loginName;
		this.password = password;
		this.key = key;
		this.authChannel = authChannel;
		this.shortCode = shortCode;
	}

	public static String getJson(Context context, LoginReqinfo reqInfo) {
		
		LorviRelLog.logError("LoginReqinfo-start");
		try {
			
			JSONObject jsonMsg = new JSONObject();
			
			JSONObject params = new JSONObject();
			params.put("channel", "01");	//客户端渠道编号	
			params.put("isencrypt", "Y");	//是否加密
			params.put(PARAM_NAME_username, reqInfo.loginName);
			
			String psw = "";
			if(reqInfo.loginName.startsWith("I") || reqInfo.loginName.startsWith("H")){//以I或H开头的登录名,密码Base64编码
				// Base64.DEFAULT inserts line breaks, including one at the end, and replaceAll
				// strips them so the field is a single line; for example "abc" encodes to "YWJj\n"
				// and is sent as "YWJj".
				psw = Base64.encodeToString(reqInfo.password.getBytes(), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
			}else{
				String md5 = MD5Util.getMD5Format(reqInfo.password);
				psw = md5;
			}
			
			params.put(PARAM_NAME_PASSWORD, psw);
			
			jsonMsg.put("action", "login");
			jsonMsg.put("params", params);
			
			return jsonMsg.toString();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	public static String getJsonAES(Context context, LoginReqinfo reqInfo) {
		
		LorviRelLog.logError("LoginReqinfo-start");
		try {
			
			JSONObject jsonMsg = new JSONObject();
			
			JSONObject params = new JSONObject();
			params.put("channel", "01");	//客户端渠道编号	
			params.put("isencrypt", "Y");	//是否加密
			params.put(PARAM_NAME_username, reqInfo.loginName);
			
			String psw = "";
			if(reqInfo.loginName.startsWith("I") || reqInfo.loginName.startsWith("H")){//以I或H开头的登录名,密码Base64编码
				psw = Base64.encodeToString(reqInfo.password.getBytes(), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
				params.put(PARAM_NAME_PASSWORD, psw);
			}else{
				String md5 = MD5Util.getMD5Format(reqInfo.password);
				psw = BASE64okioUtil.encode(AESUtils.getAESEncode(reqInfo.key, md5));
				params.put(PARAM_NAME_PASSWORD, psw);
				params.put("hasAesEncrypt", "Y");//密码是aes加密
			}
			
			jsonMsg.put("action", "login");
			jsonMsg.put("params", params);
			
			return jsonMsg.toString();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Variant used by LoginHttpPostOp.loginAES. Each branch only chooses the signTempKey/signTemp
	 * pair, and the single put after the branch writes it, so every branch must assign both.
	 */
	public static String getJsonAESNew(Context context, LoginReqinfo reqInfo) {
		
		LorviRelLog.logError("LoginReqinfo-start");
		try {
			
			JSONObject jsonMsg = new JSONObject();
			
			JSONObject params = new JSONObject();
			params.put("channel", "01");	//客户端渠道编号	
			params.put("isencrypt", "Y");	//是否加密
			String signTemp = null;
			String signTempKey = null;
			if(reqInfo.loginName.startsWith("I") || reqInfo.loginName.startsWith("H")){//以I或H开头的登录名,密码RSA加密
				String pwdRSA = RSAUtil.encrypt(reqInfo.password, BaseConstant.RSA_PUBKEY);
				params.put(PARAM_NAME_PASSWORD, pwdRSA);
				signTempKey = "username";
				signTemp = reqInfo.loginName;
			}else{
				params.put(PARAM_NAME_username, reqInfo.loginName);
				String md5 = MD5Util.getMD5Format(reqInfo.password);
				String psw = BASE64okioUtil.encode(AESUtils.getAESEncode(reqInfo.key, md5));
				params.put(PARAM_NAME_PASSWORD, psw);
				params.put("hasAesEncrypt", "Y");//密码是aes加密
				signTempKey = "signTemp";
				// signTemp holds the raw password rather than its MD5, AES-encrypted with the same
				// key and Base64-encoded, and it is sent beside the encrypted digest in password.
				signTemp = BASE64okioUtil.encode(AESUtils.getAESEncode(reqInfo.key, reqInfo.password));
				
			}
			
			params.put(signTempKey, signTemp);
			
			
			jsonMsg.put("action", "login");
			jsonMsg.put("params", params);
			
			return jsonMsg.toString();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Body for LoginHttpPostOp.appLogin. It ignores the I/H prefix, always AES-encrypts the MD5
	 * digest, sends no channel field, and adds encrypt=AES, authChannel and shortCode as a JSON
	 * boolean. JSONObject.put removes a key whose value is null, so a null authChannel leaves that
	 * field out.
	 */
	public static String getJsonPassPort(Context context, LoginReqinfo reqInfo) {
		JSONObject jsonMsg = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("isencrypt", "Y");	//是否加密
			params.put("hasAesEncrypt", "Y");	//是否aes加密
			params.put(PARAM_NAME_username, reqInfo.loginName);
			String md5 = MD5Util.getMD5Format(reqInfo.password);
			String psw = BASE64okioUtil.encode(AESUtils.getAESEncode(reqInfo.key, md5));
			params.put(PARAM_NAME_PASSWORD, psw);
			//加密方式
			params.put("encrypt", "AES");
			//渠道code
			params.put("authChannel", reqInfo.authChannel);
			//是否获取短码
			params.put("shortCode", reqInfo.shortCode);
			jsonMsg.put("action", "login");
			jsonMsg.put("params", params);
			
			// 只返回params部分
			return params.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * 验证码登陆
	 */
	public static String getJsonByCode(Context context, LoginReqinfo reqInfo) {
		
		LorviRelLog.logError("LoginReqinfo-start");
		try {
			
			JSONObject jsonMsg = new JSONObject();
			
			JSONObject params = new JSONObject();
			// Verification-code login uses channel 99 instead of 01 and sets no isencrypt flag.
			// password is sent as given because it carries the code that
			// LoginHttpPostOp.loginByCode passes through.
			params.put("channel", "99");
			params.put(PARAM_NAME_username, reqInfo.loginName);
			params.put(PARAM_NAME_PASSWORD, reqInfo.password);
			
			jsonMsg.put("action", "login");
			jsonMsg.put("params", params);
			
			return jsonMsg.toString();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
