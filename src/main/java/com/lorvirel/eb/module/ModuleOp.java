/*
 * A lazily created singleton that reads navigation modules from the local module database through
 * ModuleDBService and routes a tapped module to a web page or to a local screen. Most getters look
 * up a main module by one of the MAIN_MODULE_ name constants and return the module list of its
 * first sub-module. They return null when nothing usable is found. The static run methods choose a
 * path from the run type ("RUN_URL", "RUN_LOCAL", "RUN_TWO") and send a user who is not signed in
 * to login when a module requires it. They build single sign-on URLs from the user's id and login
 * sign. Every public method is synchronized.
 */
package com.lorvirel.eb.module;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lorvirel.eb.account.activity.AccountCenterActivity;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.dynamicmodules.activity.WebViewLoading;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.module.entity.MainModule;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.module.entity.SubModule;
import com.lorvirel.eb.more.activity.AboutLorviRelActivity;
import com.lorvirel.eb.more.activity.SettingsActivity;
import com.lorvirel.eb.more.feedback.activity.AdviceFeedBackActivity;
import com.lorvirel.eb.order.activity.OrderListQueryActivity;
import com.lorvirel.eb.register.activity.RegisterMobileNoActivity2;
import com.lorvirel.eb.tools.near.activity.NearBranchActivity;

import java.util.Vector;

public class ModuleOp {
	/**
	 * Holds the one shared instance, created on the first getIntance call.
	 */
	private static ModuleOp op = null;
	
	/**
	 * These public flags are written directly by other code. Within this class only init touches
	 * them, resetting all thirteen to false.
	 */
	public boolean flagHomeBtmBanner = false;
	public boolean flagConductItems = false; 
	public boolean flagHomeHotProduct = false;
	public boolean flagHomeProduct = false;
	public boolean flagHomeTopBanner = false;
	public boolean flagHomeServer = false;
	public boolean flagMemberItems = false;
	public boolean flagServerItems = false;
	public boolean flagHealthTopBanner = false;
	public boolean flagHealthScrollText = false;
	public boolean flagMessageActivity = false;
	public boolean flagWelcomeAd = false;
	public boolean flagPopupScreenAd  = false;
	
	/**
	 * Lookup keys for main modules in the module database. Each getter below passes one of them to
	 * getMainModule.
	 */
	public static final String MAIN_MODULE_HOME_BTM_BANNER = "homeBtmBanner";
	public static final String MAIN_MODULE_CONDUCT_ITEMS = "conductItems";
	public static final String MAIN_MODULE_HOME_HOT_PRODUCT = "homeHotProduct";
	public static final String MAIN_MODULE_HOME_PRODUCT="homeProduct";
	public static final String MAIN_MODULE_HOME_TOP_BANNER = "homeTopBanner";
	public static final String MAIN_MODULE_HOME_SERVER = "homeServer";
	public static final String MAIN_MODULE_MEMBER_ITEMS = "memberItems";
	public static final String MAIN_MODULE_SERVER_ITEMS = "serverItems";
	public static final String MAIN_MODULE_HEALTH_TOP_BANNER = "healthTopBanner";
	public static final String MAIN_MODULE_HEALTH_SCROOL_TEXT = "healthScrollText";
	public static final String MAIN_MODULE_MESSAGE_ACTIVITY = "messageActivity";
	public static final String MAIN_MODULE_JI_FEN_BANNER="jifenBanner";
	public static final String WELCOME_MODULE_ADVERTIS= "welcomeAdFiles";
	public static final String MAIN_MODULE_POPUP_SCREEN_AD = "popupScreenAd";
	
	public static final String TYPE_MEMBER_TYPE_1="type_1";
	public static final String TYPE_MEMBER_TYPE_2="type_2";
	public static final String TYPE_MEMBER_TYPE_3="type_3";
	public static final String TYPE_MEMBER_TYPE_4="type_4";
	public static final String TYPE_MEMBER_TYPE_5="type_5";
	public static final String TYPE_MEMBER_TYPE_6="type_6";
	public static final String TYPE_MEMBER_TYPE_7="type_7";

	/**
	 * The private constructor forces every caller through getIntance.
	 */
	private ModuleOp() {super();}

	/**
	 * Because this method is static synchronized, two threads arriving together cannot each create
	 * an instance.
	 */
	public static synchronized ModuleOp getIntance() {
		if (op == null) {
			op = new ModuleOp();
		}
		return op;
	}
	
	/**
	 * Resets only the in-memory flags; the module database is not touched.
	 */
	public void init(){
		flagHomeBtmBanner = false;
		flagConductItems = false; 
		flagHomeHotProduct = false;
		flagHomeProduct = false;
		flagHomeTopBanner = false;
		flagHomeServer = false;
		flagMemberItems = false;
		flagServerItems = false;
		flagHealthTopBanner = false;
		flagHealthScrollText = false;
		flagMessageActivity = false;
		flagWelcomeAd = false;
		flagPopupScreenAd = false;
		
	}

	/**
	 * Creates a new ModuleDBService for each lookup. Callers in this class treat a null result as
	 * "main module not found".
	 */
	public synchronized MainModule getMainModule(Context context, String mainModuleName) {
		
		MainModule mainModue = new ModuleDBService(context).queryMainModule(mainModuleName);
		
		return mainModue;
		
	}
	
	/**
	 * Returns whatever the database service gives for the whole main module table, without any
	 * checks.
	 */
	public synchronized Vector<MainModule> getMainModuleTable(Context context) {
		
		Vector<MainModule> mainModueList = new ModuleDBService(context).queryMainModuleTable();
		
		return mainModueList;
		
	}

	/**
	 * This null, null, empty guard is the pattern most getters share. Only the first sub-module is
	 * used. For example, sub-modules A with 3 modules and B with 2 give A's 3, and B is ignored.
	 */
	public synchronized Vector<Module> getHomeServer(Context context) {

		Vector<Module> homeServer = null;
		MainModule mainModue = getMainModule(context,MAIN_MODULE_HOME_SERVER);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeServer = mainModue.getSubModuleList().get(0).getModuleList();
		}

		return homeServer;
	}
	
	/**
	 * Same first-sub-module extraction, keyed by MAIN_MODULE_POPUP_SCREEN_AD.
	 */
	public synchronized Vector<Module> getPopupScreenAd(Context context) {

		Vector<Module> homeServer = null;
		MainModule mainModue = getMainModule(context,MAIN_MODULE_POPUP_SCREEN_AD);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeServer = mainModue.getSubModuleList().get(0).getModuleList();
		}

		return homeServer;
	}
	
	
	/**
	 * 首页广告
	 * 
	 * @param context
	 * @return
	 */
	public synchronized Vector<Module> getHomeBtmBanner(Context context) {

		Vector<Module> homeProduct = null;
		
		MainModule mainModue = getMainModule(context,MAIN_MODULE_HOME_BTM_BANNER);

		// Logs the stored version at error level, and only when the main module exists, before the
		// usual extraction.
		if (mainModue != null) {
			LorviRelLog.logError("VERSIONG ===" + mainModue.getVersion());
		}
		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeProduct = mainModue.getSubModuleList().get(0).getModuleList();
		}

		return homeProduct;
	}
	
	/**
	 * Same first-sub-module extraction, keyed by MAIN_MODULE_HOME_TOP_BANNER.
	 */
	public synchronized Vector<Module> getHomeTopBanner(Context context) {

		Vector<Module> homeProduct = null;
		
		MainModule mainModue = getMainModule(context,MAIN_MODULE_HOME_TOP_BANNER);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeProduct = mainModue.getSubModuleList().get(0).getModuleList();
		}

		return homeProduct;
	}
	

	   /**
	    * Same extraction, keyed by WELCOME_MODULE_ADVERTIS ("welcomeAdFiles").
	    */
	   public synchronized Vector<Module> getWelcomeAdFile(Context context) {
			Vector<Module> homeProduct = null;
			
			MainModule mainModue = getMainModule(context,WELCOME_MODULE_ADVERTIS);
			if (mainModue != null && mainModue.getSubModuleList() != null
					&& mainModue.getSubModuleList().size() > 0) {
				homeProduct = mainModue.getSubModuleList().get(0).getModuleList();
			}
			
			return homeProduct;
	   }

	/**
	 * Same extraction, keyed by MAIN_MODULE_HEALTH_SCROOL_TEXT.
	 */
	public synchronized Vector<Module> getHealthScrollText(Context context) {

		Vector<Module> homeScrollText = null;

		MainModule mainModue = getMainModule(context,
				MAIN_MODULE_HEALTH_SCROOL_TEXT);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeScrollText = mainModue.getSubModuleList().get(0)
					.getModuleList();
		}

		return homeScrollText;
	}

	/**
	 * Same extraction, keyed by MAIN_MODULE_HEALTH_TOP_BANNER.
	 */
	public synchronized Vector<Module> getHealthTopBanner(Context context) {

		Vector<Module> homeTopBanner = null;

		MainModule mainModue = getMainModule(context,
				MAIN_MODULE_HEALTH_TOP_BANNER);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeTopBanner = mainModue.getSubModuleList().get(0).getModuleList();
		}

		return homeTopBanner;
	}

	/**
	 * Same extraction, keyed by MAIN_MODULE_MESSAGE_ACTIVITY.
	 */
	public synchronized Vector<Module> getMessageActivity(Context context) {

		Vector<Module> homeScrollText = null;

		MainModule mainModue = getMainModule(context,
				MAIN_MODULE_MESSAGE_ACTIVITY);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeScrollText = mainModue.getSubModuleList().get(0)
					.getModuleList();
		}

		return homeScrollText;
	}
	
	/**
	 * 首页产品信息
	 * 
	 * @param context
	 * @return
	 */
	public synchronized Vector<Module> getHomeProduct(Context context) {

		// Same extraction, keyed by MAIN_MODULE_HOME_PRODUCT.
		Vector<Module> homeProduct = null;
		MainModule mainModue = getMainModule(context,MAIN_MODULE_HOME_PRODUCT);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			homeProduct = mainModue.getSubModuleList().get(0).getModuleList();
		}
		
		return homeProduct;
	}

	/**
	 * 首页推荐产品
	 * 
	 * @param context
	 * @return
	 */
	public synchronized Vector<SubModule> getHomeHotProduct(Context context) {
		
		Vector<SubModule> homeHotProduct = null;
		MainModule mainModue = getMainModule(context,MAIN_MODULE_HOME_HOT_PRODUCT);

		// Unlike most getters, this returns the whole sub-module list and skips the size check. A
		// main module with no sub-modules yields that empty or null list as it is.
		if (mainModue != null) {
			homeHotProduct = mainModue.getSubModuleList();
		}

		return homeHotProduct;

	}
	

	/**
	 * 首页理财产品
	 * 
	 * @param context
	 * @return
	 */
	public synchronized Vector<Module> getFinaningProduct(Context context) {
		Vector<Module> finaningProduct = null;
		
		// Reads the "conductItems" main module, so its key does not match the method name.
		MainModule mainModue = getMainModule(context,MAIN_MODULE_CONDUCT_ITEMS);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			finaningProduct = mainModue.getSubModuleList().get(0).getModuleList();
		}
		
		return finaningProduct;
	}
	

	/**
	 * 首页服务
	 * 
	 * @param context
	 * @return
	 */
	public synchronized Vector<Module> getServer(Context context) {
		Vector<Module> server = null;
		
		// Reads the "serverItems" main module, not "homeServer", which getHomeServer uses.
		MainModule mainModue = getMainModule(context,MAIN_MODULE_SERVER_ITEMS);

		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			server = mainModue.getSubModuleList().get(0).getModuleList();
		}

		return server;

	}

	/**
	 * 获取更多 - 会员模块信息
	 * 
	 * @param context
	 * @return
	 */
	public synchronized Vector<SubModule> getMemberItems(Context context) {

		Vector<SubModule> memberItems = null;
		
		MainModule mainModue = getMainModule(context,MAIN_MODULE_MEMBER_ITEMS);
		
		// Returns the whole sub-module list, but unlike getHomeHotProduct it turns an empty list
		// into null.
		if (mainModue != null && mainModue.getSubModuleList() != null
				&& mainModue.getSubModuleList().size() > 0) {
			memberItems = mainModue.getSubModuleList();
		}
		
		return memberItems;
	}
	
	/**
	 * Passes the update straight through and returns the database service's success flag.
	 */
	public synchronized boolean updateMainModule(Context context,MainModule mainModule) {
		boolean flag = new ModuleDBService(context).updateMainModule(mainModule);
		return flag;
		
		
	}
	

	/**
	 * 模块点击访问
	 * 
	 * @param context
	 * @param module
	 * @param user
	 */
	public synchronized static void moduleUrlRun(Context context,
			Module module,  User user) {
		
		// Logs the needLogin value before routing.
		Log.i("sion", "moduleUrlRun:module.getNeedLogin()=" + module.getModuleNeedLogin());

		
		// Login is forced only when needLogin is exactly 1. With any other value and no user,
		// userId and loginSign stay null when they are passed into URL substitution.
		if(user == null && module.getModuleNeedLogin() == 1){
			//如果未登陆，并且模块需要登陆，跳转到登陆画面
			Login2Activity.gotoLoginActivity(context);
		}else{
			String userId = null;
			String loginSign = null;
		
			if(user != null){
				userId = user.getUserId();
				loginSign = user.getLoginSign();
			}
			
			LorviRelLog.logError("module.RunUrl==" + module.getModuleRunUrl());
			
			
	    	//析出url参数替换内容，得到新的url
			String	ssoUrl = ServerUrlList.getUrlReplaceParam(module.getModuleRunUrl(),userId,loginSign);
		
	    	//转换url特殊字符，得到新url
			ssoUrl = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);

			
			//返回动态模块
			if(module.getModuleCode().equals("HOME_TOPBANNER_NEW")){
				 // The module code must be non-null, because equals is called on it.
				 // HOME_TOPBANNER_NEW opens WebViewLoading and every other code opens
				 // ModuleUrlActivity, both with a third argument of 0.
				 WebViewLoading.gotoWebViewLoading(context,ssoUrl,0);
			}else{
				ModuleUrlActivity.gotoModuleUrlActivity(context, ssoUrl, 0);
			}
			
		}
		
	}
	
	
	/**
	 * 模块点击访问--健康管理
	 * 
	 * @param context
	 * @param module
	 * @param user
	 */
	public synchronized static void moduleUrlRunForHealth(Context context,
			Module module,  User user) {
		
		// Same login check and URL building as moduleUrlRun, but the result always opens
		// WebViewLoading, whatever the module code.
		Log.i("sion", "moduleUrlRun:module.getNeedLogin()=" + module.getModuleNeedLogin());

		
		if(user == null && module.getModuleNeedLogin() == 1){
			//如果未登陆，并且模块需要登陆，跳转到登陆画面
			Login2Activity.gotoLoginActivity(context);
		}else{
			String userId = null;
			String loginSign = null;
		
			if(user != null){
				userId = user.getUserId();
				loginSign = user.getLoginSign();
			}
			
			LorviRelLog.logError("module.RunUrl==" + module.getModuleRunUrl());
			
			
	    	//析出url参数替换内容，得到新的url
			String	ssoUrl = ServerUrlList.getUrlReplaceParam(module.getModuleRunUrl(),userId,loginSign);
		
	    	//转换url特殊字符，得到新url
			ssoUrl = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);

			
			//返回动态模块
			WebViewLoading.gotoWebViewLoading(context,ssoUrl,0);
			
			
		}
		
	}

	/**
	 * 模块点击访问
	 * 
	 * @param context
	 * @param module
	 */
	public synchronized static void moduleUrlRun(Context context,
			Module module) {

		// This overload has no user. It skips the login check and parameter substitution and only
		// converts special characters. It also passes 1 as the third argument where the user
		// variants pass 0.
		String	ssoUrl = module.getModuleRunUrl();
	
    	//转换url特殊字符，得到新url
		ssoUrl = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
		
		//返回动态模块
		ModuleUrlActivity.gotoModuleUrlActivity(context,ssoUrl,1);
		
		
		
	}
	
	
	public synchronized  static void moduleLocalRun(Context context, Module module) {
		// Four codes map to local screens, and any other code shows a "敬请期待" toast. No login check
		// is made here.
		if(module.getModuleCode().equals("SERVER_BRANCH_QUERY")){
			// 返回附近网点画面
			NearBranchActivity.gotoNearBranchActivity(context, null);
			
			
		}
		else if(module.getModuleCode().equals("MEMBER_MY_ORDERS")){
			//返回订单列表画面
			OrderListQueryActivity.gotoOrderListQueryActivity(context);
		}
		else if(module.getModuleCode().equals("MEMBER_ACCOUNT_CENTER")){
			//返回用户中心画面
			AccountCenterActivity.gotoAccountCenterActivity(context);
		}
		else if(module.getModuleCode().equals("MEMBER_MORE")){
			//返回更多的画面
			SettingsActivity.gotoSettingsActivity(context);
		}
		
		else{
		 Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	
	}
	
	
	public synchronized static void moduleLocalRun(Context context, Module module,User user) {
		
		// In this variant a module that needs login with no user goes to registration if its code
		// is HOME_BTMBANNER_REGISTER, and to login otherwise. With a user, or when login is not
		// required, the code chooses among six screens. Any other code shows a toast.
		if(user == null && module.getModuleNeedLogin() == 1){

			//如果未登陆，并且模块需要登陆，跳转到登陆画面
			if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode())){
				//激活游客
				RegisterMobileNoActivity2.gotoRegisterMobileNoActivity(context);
			}else{
				Login2Activity.gotoLoginActivity(context);
			}

			
		}else
		if(module.getModuleCode().equals("MEMBER_MY_ORDERS")){
			//返回订单列表画面
			OrderListQueryActivity.gotoOrderListQueryActivity(context);
		}
		else if(module.getModuleCode().equals("MEMBER_ACCOUNT_CENTER")){
			//返回用户中心画面
			AccountCenterActivity.gotoAccountCenterActivity(context);
		}
		else if(module.getModuleCode().equals("MEMBER_MORE")){
			//返回更多的画面
			SettingsActivity.gotoSettingsActivity(context);
		}
		else if("SERVER_FAQ".equals(module.getModuleCode())){
			//投诉建议
			AdviceFeedBackActivity.gotoAdviceFeedBackActivity(context);
		}
		else if("SERVER_ABOUT".equals(module.getModuleCode())){
			//关于画面
			AboutLorviRelActivity.gotoAboutLorviRelActivity(context);
		}
		else if("SERVER_BRANCH_QUERY".equals(module.getModuleCode())){
			NearBranchActivity.gotoNearBranchActivity(context, null);
		} 
		else if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode())){
			//激活游客
			RegisterMobileNoActivity2.gotoRegisterMobileNoActivity(context);
		}
		
		else{
		 Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	
	}

	/**
	 * 模块访问（1、显示网址；2、本地画面）
	 * 
	 * @param context	上下文
	 * @param module	模块信息
	 */
	public synchronized static void moduleRun(Context context, Module module) {

		// The run type must be non-null. Types other than RUN_URL and RUN_LOCAL, including
		// RUN_TWO, do nothing in this overload.
		if (module.getModuleRunType().equals("RUN_URL")) {
			moduleUrlRun(context, module);
		} else if (module.getModuleRunType().equals("RUN_LOCAL")) {
			moduleLocalRun(context, module);
		}
	}
	
	/**
	 * 模块访问（1、显示网址；2、本地画面）
	 * 
	 * @param context		上下文
	 * @param module	模块信息
	 * @param user
	 */
	public synchronized static void moduleRun(Context context, Module module,
			User user) {

		/*
		 *游客相关的业务使用RUN_TWO，表示分两种情况进行处理。
		 */
		if ("RUN_TWO".equals(module.getModuleRunType())){
			
			// RUN_TWO acts only for HOME_BTMBANNER_REGISTER, and other codes do nothing. A
			// signed-in user gets the URL with credentials substituted. Without a user,
			// moduleLocalRun reaches the registration screen either way: through the needLogin==1
			// branch, or through the HOME_BTMBANNER_REGISTER branch when needLogin is anything
			// else.
			if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode())){
				if (user != null){
					moduleUrlRun(context, module, user);	
				}else{
					moduleLocalRun(context, module, user);
				}
			} 

			
		}else if ("RUN_URL".equals(module.getModuleRunType()))  {
			moduleUrlRun(context, module, user);
		}else if ("RUN_LOCAL".equals(module.getModuleRunType())) {
			moduleLocalRun(context, module, user);
		}
	}
	
	/**
	 * 模块访问（1、显示网址；2、本地画面）
	 * 
	 * @param context		上下文
	 * @param module	模块信息
	 * @param user
	 */
	public synchronized static void moduleRunForHealth(Context context, Module module,
			User user) {

		/*
		 *游客相关的业务使用RUN_TWO，表示分两种情况进行处理。
		 */
		if ("RUN_TWO".equals(module.getModuleRunType())){
			
			// Both branches here, and the RUN_URL and RUN_LOCAL branches below, call
			// moduleUrlRunForHealth. The outcome is therefore always a WebViewLoading page or a
			// login redirect, and an unknown run type does nothing.
			if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode())){
				if (user != null){
					moduleUrlRunForHealth(context, module, user);	
				}else{
					moduleUrlRunForHealth(context, module, user);
				}
			} 

			
		}else if ("RUN_URL".equals(module.getModuleRunType()))  {
			moduleUrlRunForHealth(context, module, user);
		}else if ("RUN_LOCAL".equals(module.getModuleRunType())) {
			moduleUrlRunForHealth(context, module, user);
		}
	}
	
	/**
	 * 保单查询
	 * @param context
	 * @param user
	 */
	public synchronized static void modulePolicyQueryRun(Context context, User user) {
		// Requires a user, and requires the server URL list to have finished updating. Before that
		// update finishes, the method only shows a "请稍候。。。" toast and does not open anything, so
		// the user must tap again.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();
		
		if(user != null){
			if(serverUrlList.isServerUrlUpdateFinish()){
				String userId = user.getUserId();
				String loginSign = user.getLoginSign();
				String ssoUrl = ServerUrlList.getUrlReplaceParam( serverUrlList.getPolicyQueryUrl(),userId,loginSign);
				ssoUrl = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				
				//返回动态模块
				ModuleUrlActivity.gotoModuleUrlActivity(context,ssoUrl,0);
			}else{
				
				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();
			}
	
		}else{
			//如果未登陆，跳转到登陆画面
			Login2Activity.gotoLoginActivity(context);
		}
		
	}


	/**
	 * 积分连接
	 * @param context
	 * @param user
	 */
	public synchronized static void moduleJifenQueryRun(Context context, User user)
	{
		// Same gating and URL building as modulePolicyQueryRun, but starts from getJifenUrl.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();

		if(user != null){
			if(serverUrlList.isServerUrlUpdateFinish()){
				String userId = user.getUserId();
				String loginSign = user.getLoginSign();
				String ssoUrl = ServerUrlList.getUrlReplaceParam( serverUrlList.getJifenUrl(),userId,loginSign);
						ssoUrl = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				ModuleUrlActivity.gotoModuleUrlActivity(context,ssoUrl,0);
			}else{

				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();
			}

		}else{
			//如果未登陆，跳转到登陆画面
			Login2Activity.gotoLoginActivity(context);
		}

	}





	/**
	 * 积分连接
	 * @param context
	 * @param user
	 */
	public synchronized static void moduleMyJifenQueryRun(Context context, User user)
	{
		// Same gating and URL building as modulePolicyQueryRun, but starts from getMyJifenUrl.
		ServerUrlList serverUrlList = ServerUrlList.getIntance();

		if(user != null){
			if(serverUrlList.isServerUrlUpdateFinish()){
				String userId = user.getUserId();
				String loginSign = user.getLoginSign();
				String ssoUrl = ServerUrlList.getUrlReplaceParam( serverUrlList.getMyJifenUrl(),userId,loginSign);
				ssoUrl = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
				ModuleUrlActivity.gotoModuleUrlActivity(context,ssoUrl,0);
			}else{

				Toast.makeText(context, "请稍候。。。", Toast.LENGTH_SHORT).show();
			}

		}else{
			//如果未登陆，跳转到登陆画面
			Login2Activity.gotoLoginActivity(context);
		}

	}
	


	
	/**
	 * Deletes all module rows first and then all sub-module rows, using one ModuleDBService for
	 * both calls.
	 */
	public  synchronized void deleteAllSubModuleAnddModule(Context context){
		ModuleDBService moduleDBService = new ModuleDBService(context);
		
		moduleDBService.deleteAllModule();
		
		moduleDBService.deleteAllSubModule();
		
		
	}
	
	
	/**
	 * Copies the module database file to the root of external storage under the same file name,
	 * LorvirelApp.db.
	 */
	public synchronized void copyModuleDB2SDcard(){
		
		FileManager.copyFile(ModuleFileManager.getModuleDBPathName(), 
				Environment.getExternalStorageDirectory().getPath() + "/"  + "LorvirelApp.db");
		
		
	}
	
	
	
}
