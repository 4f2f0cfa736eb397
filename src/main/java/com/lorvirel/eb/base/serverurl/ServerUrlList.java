/*
 * Keeps the server URLs used across the app in one lazily created instance. Each getter returns
 * the in-memory value when a setter has stored a non-null one, and otherwise falls back to the
 * copy read through ApplicationSharedPreferences. Each setter writes both, so the values survive a
 * restart. HandlerServerUrlList fills the fields after a getUrlList reply, and two static helpers
 * fill the login markers and restore ampersands in a stored URL.
 */
package com.lorvirel.eb.base.serverurl;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class ServerUrlList {
	/**
	 * Created on the first getIntance call and kept in this static field for the rest of the
	 * process.
	 */
	private static ServerUrlList serverUrlList = null;
	private ServerUrlList(){}
	
	public static ServerUrlList getIntance(){
		if(serverUrlList == null){
			serverUrlList = new ServerUrlList();
		}
		return serverUrlList;
	}
	
	//是否更新地址完成
	private boolean serverUrlUpdateFinish = false;
	//登录
	private String loginUrl = null;
	/**
	 * Markers that getUrlReplaceParam searches for in URLs; the value is inserted after the
	 * marker, not in place of it.
	 */
	public static final String PARAM_LOGIN_ID = "loginId=";
	public static final String PARAM_LOGIN_SIGN = "loginSign=";
	//保全
	private String policyChangeUrl = null;
	//查保单
	private String policyQueryUrl = null;
	//推荐注册
	private String tuijianRegisterUrl = null;
	//积分兑换
	private String jifenUrl = null;
	//我的积分
	private String myJifenUrl = null;
	//我的红包
	private String hongbaoUrl = null;
	//我的优惠卷
	private String youhuijuanUrl = null;
	//产品列表
	private String productsListUrl = null;
	//注册
	private String registerUrl = null;
	
	//是否更新地址完成，已有登录地址即视为完成
	public boolean isServerUrlUpdateFinish() {
		// Because getLoginUrl falls back to the stored value, a login URL kept from an earlier run
		// makes this true before any reply arrives in this run; the flag decides only when no
		// login URL exists in memory or in storage.
		String login_url = getLoginUrl();
		if(login_url != null){
			return true;
		}else{
			return serverUrlUpdateFinish;
		}
	}
	public void setServerUrlUpdateFinish(boolean serverUrlUpdateFinish) {
		this.serverUrlUpdateFinish = serverUrlUpdateFinish;
	}
	//获取登陆地址
	public String getLoginUrl() {
		// A null field, whether never set in this run or set to null, sends the read to the stored
		// copy; the same rule holds for every getter below.
		if(loginUrl != null){
			return loginUrl;
		}
		return ApplicationSharedPreferences.getServerUrlLogin();
	}
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
		// Persisting here lets the next run reach this URL through the getter fallback before the
		// server list is fetched again.
		ApplicationSharedPreferences.setServerUrlLogin(loginUrl);
	}
	//获取保全地址
	public String getPolicyChangeUrl() {
		if(policyChangeUrl != null){
			return policyChangeUrl;
		}
		return ApplicationSharedPreferences.getServerUrlPolicyChange();
	}
	public void setPolicyChangeUrl(String policyChangeUrl) {
		this.policyChangeUrl = policyChangeUrl;
		ApplicationSharedPreferences.setServerUrlPolicyChange(policyChangeUrl);
	}
	//获取查保单地址
	public String getPolicyQueryUrl() {
		if(policyQueryUrl != null){
			return policyQueryUrl;
		}
		return ApplicationSharedPreferences.getServerUrlPolicyQuery();
	}
	public void setPolicyQueryUrl(String policyQueryUrl) {
		this.policyQueryUrl = policyQueryUrl;
		ApplicationSharedPreferences.setServerUrlPolicyQuery(policyQueryUrl);
	}
	//获取推荐注册地址
	public String getTuijianRegisterUrl() {
		if(tuijianRegisterUrl != null){
			return tuijianRegisterUrl;
		}
		return ApplicationSharedPreferences.getServerUrlTuijianRegister();
	}
	public void setTuijianRegisterUrl(String tuijianRegisterUrl) {
		this.tuijianRegisterUrl = tuijianRegisterUrl;
		ApplicationSharedPreferences.setServerUrlTuijianRegister(tuijianRegisterUrl);
	}
	//获取积分兑换地址
	public String getJifenUrl() {
		if(jifenUrl != null){
			return jifenUrl;
		}
		return ApplicationSharedPreferences.getServerUrlJifen();
	}
	public void setJifenUrl(String jifenUrl) {
		this.jifenUrl = jifenUrl;
		ApplicationSharedPreferences.setServerUrlJifen(jifenUrl);
	}
	//获取我的积分地址
	public String getMyJifenUrl() {
		if(myJifenUrl != null){
			return myJifenUrl;
		}
		return ApplicationSharedPreferences.getServerUrlMyJifen();
	}
	public void setMyJifenUrl(String myJifenUrl) {
		this.myJifenUrl = myJifenUrl;
		ApplicationSharedPreferences.setServerUrlMyJifen(myJifenUrl);
	}
	//获取我的红包地址
	public String getHongbaoUrl() {
		if(hongbaoUrl != null){
			return hongbaoUrl;
		}
		return ApplicationSharedPreferences.getServerUrlHongbao();
	}
	public void setHongbaoUrl(String hongbaoUrl) {
		this.hongbaoUrl = hongbaoUrl;
		ApplicationSharedPreferences.setServerUrlHongbao(hongbaoUrl);
	}
	//获取我的优惠券地址
	public String getYouhuijuanUrl() {
		if(youhuijuanUrl != null){
			return youhuijuanUrl;
		}
		return ApplicationSharedPreferences.getServerUrlYouhuijuan();
	}
	public void setYouhuijuanUrl(String youhuijuanUrl) {
		this.youhuijuanUrl = youhuijuanUrl;
		ApplicationSharedPreferences.setServerUrlYouhuijuan(youhuijuanUrl);
	}
	//获取产品列表地址
	public String getProductsListUrl() {
		if(productsListUrl != null){
			return productsListUrl;
		}
		return ApplicationSharedPreferences.getServerUrlProductsList();
	}
	public void setProductsListUrl(String productsListUrl) {
		this.productsListUrl = productsListUrl;
		ApplicationSharedPreferences.setServerUrlProductsList(productsListUrl);
	}
	
	//获取注册地址
	public String getRegisterUrl() {
		if(registerUrl != null){
			return registerUrl;
		}
		return ApplicationSharedPreferences.getServerUrlRegister();
	}
	public void setRegisterUrl(String registerUrl) {
		this.registerUrl = registerUrl;
		ApplicationSharedPreferences.setServerUrlRegister(registerUrl);
	}

	/**
	 * replaceAll treats each marker as a regular expression and the added text as a replacement
	 * string, in which $ and \ have special meaning. Example: with url a?loginId=&loginSign=,
	 * loginId 7 and loginSign x, the result is a?loginId=7&loginSign=x. A null url is returned as
	 * null.
	 */
	public static String getUrlReplaceParam(String url,String loginId,String loginSign){
		if(url != null){
			url = url.replaceAll(PARAM_LOGIN_ID, PARAM_LOGIN_ID + loginId);
			url = url.replaceAll(PARAM_LOGIN_SIGN, PARAM_LOGIN_SIGN + loginSign);
			return url;
		}
		return url;
	}

	// 将###还原为&
	public static String getUrlReplaceSpecChars(String url) {
		if (url != null) {
			// Example: a###b becomes a&b; a null url is returned unchanged.
			url = url.replaceAll("###", "&");
			return url;
		}
		return url;
	}
	
	
}
