/*
 * Reads stored configuration for the app's home, health and member screens, and turns a tapped
 * module into navigation. A lazily created singleton loads MainModule records by code through a
 * fresh ModuleDBService on each call, then unwraps them into the lists each screen needs,
 * returning null when nothing usable is stored. The static moduleRun overloads dispatch on a
 * module's run type. URL handlers fill user values into the run URL and open a video, titled
 * browser or plain web screen. Local handlers map module codes to activities, a live-room login, a
 * call dialog or a toast.
 */
package com.lorvirel.app.module;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.ReplaceUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.orders.OrdersActivity;
import com.lorvirel.app.main.account.view.AboutLorviRelActivity;
import com.lorvirel.app.main.account.view.AdviceFeedBackActivity;
import com.lorvirel.app.main.account.view.CaptureActivity;
import com.lorvirel.app.main.account.view.NearBranchActivity;
import com.lorvirel.app.main.account.view.OrderListQueryActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.app.main.account.view.ShowQRcodeActivity;
import com.lorvirel.app.main.homepage.checkingin.CheckingInActivity;
import com.lorvirel.app.main.homepage.exclusive.ChickingInOnlineActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.rigster.view.RegisterActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.lorvirel.app.main.webview.VideoX5WebActivity;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;
import com.lorvirel.app.third.onlineservice.activity.OnlineServiceActivity;
import com.lorvirel.app.third.televiselive.LiveLoginUtils;

import java.util.Vector;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Instance methods synchronize on the singleton while the static run methods synchronize on the
 * class object, so a getter and a run call can execute at the same time.
 */
public class ModuleOp {
	/**
	 * The single instance, created on the first getIntance call and kept for the life of the
	 * process.
	 */
	private static ModuleOp op;
	/**
	 * All sixteen flags start true, and init is the only method in this class that writes them.
	 */
	public boolean flagHomeHotProduct = true;
	public boolean flagHomeProduct = true;
	public boolean flagHomeTopBanner = true;
	public boolean flagHomeServer = true;
	public boolean flagMemberItems = true;
	public boolean flagServerItems = true;
	public boolean flagHealthTopBanner = true;
	public boolean flagHealthScrollText = true;
	public boolean flagMessageActivity = true;
	public boolean flagWelcomeAd = true;
	public boolean flagPopupScreenAd = true;
	public boolean flagSalemanAlert = true;
	public boolean flagCommonActivity = true;
	public boolean flaghealthFourGrid = true;
	public boolean flaghealthBotmFiles = true;
	public boolean flaghealthTestItems = true;

	/**
	 * Private so that getIntance is the only way to obtain an instance.
	 */
	private ModuleOp() {
	}

	/**
	 * These codes are the keys passed to queryMainModule by the getters below, each getter using
	 * exactly one code.
	 */
	public static final String MAIN_MODULE_HOME_TOP_BANNER = "homeTopBanner"; // 首页顶部Banner
	public static final String MAIN_MODULE_HOME_PRODUCT = "homeProduct"; // 首页推荐产品
	public static final String MAIN_MODULE_HOME_HOT_PRODUCT = "homeHotProduct"; // 首页热门趋势产品
	public static final String MAIN_MODULE_HOME_SERVER = "agentServiceItem"; // 底部工作台
	public static final String MAIN_MODULE_MEMBER_ITEMS = "memberItems"; // 用户中心
	public static final String MAIN_MODULE_SERVER_ITEMS = "serverItems"; // 服务中心
	public static final String MAIN_MODULE_HEALTH_TOP_BANNER = "healthTopBanner"; // 健康管理顶部Banner
	public static final String MAIN_MODULE_HEALTH_SCROOL_TEXT = "healthScrollText"; // 健康管理滚动文字
	public static final String MAIN_MODULE_MESSAGE_ACTIVITY = "messageActivity"; // 通知AD广告
	public static final String WELCOME_MODULE_ADVERTIS = "welcomeAdFiles";// 欢迎界面广告
	public static final String MAIN_MODULE_MODULES_VERSION = "modulesVersion"; // 模块版本号
	public static final String MAIN_MODULE_POPUP_SCREEN_AD = "popupScreenAd"; // 全屏AD广告
	public static final String MAIN_MODULE_SALEMAN_ALERT = "salemanAlert"; // 续期跟进弹窗提醒
	public static final String MAIN_MODULE_COMMON_ACTIVITY = "commonActivity";// 其他活动广告
	public static final String MAIN_MODULE_HEALTH_FOUR_GRID = "healthFourGrid"; // 底部4宫格
	public static final String MAIN_MODULE_HEALTH_BOTM_FILES = "healthBotmFiles"; // 底部浮标
	public static final String MAIN_MODULE_HEALTH_TEST_ITEMS = "healthTestItems"; // 测试类

	public static final String MAIN_MODULE_PEOPLE_EXCLUSIVE_SERVICE = "peopleExclusiveService";// 专属服务

	/**
	 * The method is synchronized, so two threads cannot both see op as null and create two
	 * instances.
	 */
	public static synchronized ModuleOp getIntance() {
		if (op == null) {
			op = new ModuleOp();
		}
		return op;
	}

	/**
	 * Sets every flag to false, including flagCommonActivity, which is listed last here although
	 * it is declared before the health flags.
	 */
	public void init() {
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
		flagSalemanAlert = false;

		flaghealthFourGrid = false;
		flaghealthBotmFiles = false;
		flaghealthTestItems = false;
		flagCommonActivity = false;
	}

	/**
	 * Builds a new ModuleDBService on every call, so each getter below reads the database afresh
	 * rather than from a cache. The getters treat a null result as no module stored.
	 */
	public synchronized MainModule getMainModule(Context context, String mainModuleCode) {
		return new ModuleDBService(context).queryMainModule(mainModuleCode);
	}

	/**
	 * Returns whatever queryMainModuleTable yields, without the null or empty checks the
	 * single-module getters apply.
	 */
	public synchronized Vector<MainModule> getMainModuleTable(Context context) {
		return new ModuleDBService(context).queryMainModuleTable();
	}

	/**
	 * 获得首页工作台模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<SubModule>
	 */
	public synchronized Vector<SubModule> getHomeServer(Context context) {
		// Returns the whole sub-module vector, so every sub-module reaches the caller. A missing
		// main module, a null list or an empty list all give null.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HOME_SERVER);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList();
		else
			return null;
	}

	/**
	 * 获得开机全屏广告模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<Module>
	 */
	public synchronized Vector<Module> getPopupScreenAd(Context context) {
		// Only the first sub-module is used. For example, with stored sub-modules [A, B] this
		// returns A's module list and ignores B. The check covers only the sub-module list, so A's
		// own list may still be null or empty.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_POPUP_SCREEN_AD);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获得首页Banner模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<Module>
	 */
	public synchronized Vector<Module> getHomeTopBanner(Context context) {
		// Same unwrapping as getPopupScreenAd, keyed by the home top banner code.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HOME_TOP_BANNER);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获得续期保险提醒浮标模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<Module>
	 */
	public synchronized Vector<Module> getSalemanAlert(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_SALEMAN_ALERT);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获得首页卡券活动模块信息（若为空，则返回null)
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getCommonActivity(Context context) {

		// Same first-sub-module unwrapping, keyed by the common activity code.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_COMMON_ACTIVITY);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获得欢迎界面广告模块信息（若为空，则返回null)
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getWelcomeAdFile(Context context) {

		// Keyed by WELCOME_MODULE_ADVERTIS, whose value does not follow the MAIN_MODULE_ naming of
		// the other codes.
		MainModule mainModule = getMainModule(context, WELCOME_MODULE_ADVERTIS);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获得健康滚动文字模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<Module>
	 */
	public synchronized Vector<Module> getHealthScrollText(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HEALTH_SCROOL_TEXT);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取健康业务顶部BANNER
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getHealthTopBanner(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HEALTH_TOP_BANNER);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取健康业务底部的四个图标
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getHealthFourGrid(Context context) {
		// Same unwrapping. The caller receives only the first sub-module's modules, whatever their
		// count.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HEALTH_FOUR_GRID);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取健康业务底部浮标
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getHealthBotmFiles(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HEALTH_BOTM_FILES);
		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取健康业务测试类
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getHealthTestItems(Context context) {

		MainModule mainModule = getMainModule(context, MAIN_MODULE_HEALTH_TEST_ITEMS);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取通知广告信息
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getMessageActivity(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_MESSAGE_ACTIVITY);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取首页中间推荐产品信息
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getHomeProduct(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HOME_PRODUCT);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获取专属服务信息
	 *
	 * @param context
	 * @return java.util.Vector<com.lorvirel.app.module.entity.Module>
	 */
	public synchronized Vector<Module> getPeopleExclusiveService(Context context) {
		// Same first-sub-module unwrapping, keyed by the exclusive service code.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_PEOPLE_EXCLUSIVE_SERVICE);
		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList().get(0).getModuleList();
		else
			return null;
	}

	/**
	 * 获得首页热门趋势模块信息（若模块不存在，则返回null）
	 *
	 * @param context
	 * @return Vector<SubModule>
	 */
	public synchronized Vector<SubModule> getHomeHotProduct(Context context) {
		// Unlike the other getters, only a missing main module gives null. A stored module with no
		// sub-modules returns its list as is, which may be empty or null.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_HOME_HOT_PRODUCT);

		if (mainModule != null) {
			return mainModule.getSubModuleList();
		} else
			return null;
	}

	/**
	 * 获得 服务中心 模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<SubModule>
	 */
	public synchronized Vector<SubModule> getServer(Context context) {
		// Same contract as getHomeServer: the full sub-module vector, or null when it is absent or
		// empty.
		MainModule mainModule = getMainModule(context, MAIN_MODULE_SERVER_ITEMS);
		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0) {
			return mainModule.getSubModuleList();
		} else
			return null;
	}

	/**
	 * 获得 会员中心 模块信息（若为空，则返回null）
	 *
	 * @param context
	 * @return Vector<SubModule>
	 */
	public synchronized Vector<SubModule> getMemberItems(Context context) {
		MainModule mainModule = getMainModule(context, MAIN_MODULE_MEMBER_ITEMS);

		if (mainModule != null && mainModule.getSubModuleList() != null && mainModule.getSubModuleList().size() > 0)
			return mainModule.getSubModuleList();
		else
			return null;
	}

	/**
	 * Returns the service's boolean result unchanged, using a new ModuleDBService as the getters
	 * do.
	 */
	public synchronized boolean updateMainModule(Context context, MainModule mainModule) {
		return new ModuleDBService(context).updateMainModule(mainModule);
	}

	/**
	 * RUN_URL 并处理url参数
	 *
	 * @param context
	 * @param module
	 * @param user
	 */
	public synchronized static void moduleUrlRun(Context context, Module module, User user) {
		// 需要登陆时，跳转登陆界面
		if (user == null && module.getModuleNeedLogin() == 1) {
			// Only a logged-out user combined with a needLogin value of exactly 1 is sent to
			// login. Any other needLogin value opens the URL even without a user.
			LoginActivity.gotoLoginActivity(context);
		} else {

			// For a logged-out user both values stay null and are passed as null into the
			// parameter replacement.
			String user_Id = null;
			String loginSign = null;
			if (user != null) {
				user_Id = user.getUserId();
				loginSign = user.getLoginSign();
			}
			LorviRelLog.logError("module.RunUrl==" + module.getModuleRunUrl());
			// Two passes in order: user parameters are placed into the run URL first, then the
			// special-character pass runs on that result.
			String tempString = ReplaceUtil.getUrlReplaceParam(module.getModuleRunUrl(), user_Id, loginSign);
			String newUrl = ReplaceUtil.getUrlReplaceSpecChars(tempString);

			// Any URL containing "fundeVideoFiles" opens the video screen whatever the show-title
			// value is. An empty URL skips this check and falls to the title branch.
			if (!TextUtils.isEmpty(newUrl) && newUrl.contains("fundeVideoFiles")) {
				VideoX5WebActivity.gotoVideoX5WebActivity(context, newUrl, "0");
			} else {
				if ("1".equals(module.getModuleShowTitle())) // 1:显示标题栏
				{
					// A logged-out user gets "首页" as the browser source, and a logged-in user
					// passes their own source value.
					if (user == null) {
						BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, newUrl, "3", "首页");
					} else {
						BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, newUrl, "3", user.getSource());
					}
				}

				else
					ModuleUrlActivity.gotoModuleUrlActivity(context, newUrl, 0);
			}
		}
	}

	/**
	 * RUN_URL 并处理url参数
	 *
	 * @param context
	 * @param module
	 * @param user
	 */
	public synchronized static void moduleUrlRunForHealth(Context context, Module module, User user) {
		// 需要登陆时，跳转登陆界面
		if (user == null && module.getModuleNeedLogin() == 1) {
			LoginActivity.gotoLoginActivity(context);
		} else {

			String user_Id = null;
			String loginSign = null;
			if (user != null) {
				user_Id = user.getUserId();
				loginSign = user.getLoginSign();
			}
			LorviRelLog.logError("module.RunUrl==" + module.getModuleRunUrl());
			String tempString = ReplaceUtil.getUrlReplaceParam(module.getModuleRunUrl(), user_Id, loginSign);
			String newUrl = ReplaceUtil.getUrlReplaceSpecChars(tempString);

			if (!TextUtils.isEmpty(newUrl) && newUrl.contains("fundeVideoFiles")) {
				LorviRelLog.logError("gotoBrowerX5Activity");
				VideoX5WebActivity.gotoVideoX5WebActivity(context, newUrl, "0");
			} else {
				if ("1".equals(module.getModuleShowTitle())) // 1:显示标题栏
				{
					// The only difference from moduleUrlRun is here: the titled browser opens
					// without a source argument. There is also one extra log line on the video
					// branch.
					BrowerX5Activity.gotoBrowerX5Activity(context, newUrl, "3");
				} else
					ModuleUrlActivity.gotoModuleUrlActivity(context, newUrl, 0);
			}
		}
	}

	/**
	 * RUN_URL
	 *
	 * @param context
	 * @param module
	 */
	public synchronized static void moduleUrlRun(Context context, final Module module) {

		// No login gate and no user parameters in this overload; only the special-character pass
		// is applied to the raw run URL.
		String newUrl = ReplaceUtil.getUrlReplaceSpecChars(module.getModuleRunUrl());
		if (!TextUtils.isEmpty(newUrl) && newUrl.contains("fundeVideoFiles")) {
			VideoX5WebActivity.gotoVideoX5WebActivity(context, newUrl, "0");
		} else {
			if ("1".equals(module.getModuleShowTitle())) // 1:显示标题栏
				BrowerX5Activity.gotoBrowerX5Activity(context, newUrl, "3");
			else
				ModuleUrlActivity.gotoModuleUrlActivity(context, newUrl, 0);
		}

	}

	/**
	 * RUN_LOCAL
	 *
	 * @param context
	 * @param module
	 */
	public synchronized static void moduleLocalRun(Context context, Module module) {
		// equals is called on the module code, so a null code throws here. The user overload
		// compares constant-first and tolerates null.
		if (module.getModuleCode().equals("SERVER_BRANCH_QUERY")) { // 机构查询
			NearBranchActivity.gotoNearBranchActivity(context, null);
		}

		else if (module.getModuleCode().equals("MEMBER_MY_ORDERS")) { // 我的订单
			OrderListQueryActivity.gotoOrderListQueryActivity(context);
		} else if (module.getModuleCode().equals("MEMBER_ACCOUNT_CENTER")) { // 账户中心

		} else if (module.getModuleCode().equals("MEMBER_MORE")) { // 更多
			SettingsActivity.gotoSettingsActivity(context);
		} else {
			// Any code not matched above shows the "敬请期待" toast.
			Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * RUN_LOCAL 处理module_reserve1
	 *
	 * @param context
	 * @param module
	 * @param user
	 */
	public synchronized static void moduleLocalRun(Context context, Module module, User user) {
		// 需要登陆时，跳转登陆界面
		if (user == null && module.getModuleNeedLogin() == 1) {
			// Banner 注册,跳转注册界面
			if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode()))
				RegisterActivity.gotoRegisterActivity(context);
			else
				LoginActivity.gotoLoginActivity(context);
		} else if ((!TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("LIVE"))
				|| (!TextUtils.isEmpty(module.getModuleReserve1()) && module.getModuleReserve1().contains("LIVE"))) {
			// reserve3 is read as "roomID-encode". For example "1234-new" gives roomID "1234" and
			// encode "new"; any text after a second '-' is dropped. Without a '-' the whole text
			// (empty when null) is the roomID and encode is empty.
			String[] reserve3 = (module.getModuleReserve3() == null ? "" : module.getModuleReserve3()).split("-");
			String roomID = reserve3[0];
			String encode = reserve3.length > 1 ? reserve3[1] : "";
			// Any encode text containing "new", such as "renew" from reserve3 "1234-renew",
			// selects the _new credential set. Otherwise, including an empty encode, the default
			// set is used. roomID, encode and the module name are passed the same way in both
			// calls.
			if (!TextUtilsAll.isEmpty(encode) && encode.contains("new")) {
				LiveLoginUtils.getInstance().checkToken(BaseConstant.POLY_LIVE_USERID_new,
						BaseConstant.POLY_LIVE_APPSECREET_new, roomID, "", BaseConstant.POLY_LIVE_APPID_new, false, encode, 0, module.getModuleName());
			} else {
				LiveLoginUtils.getInstance().checkToken(BaseConstant.POLY_LIVE_USERID,
						BaseConstant.POLY_LIVE_APPSECREET, roomID, "", BaseConstant.POLY_LIVE_APPID, false, encode, 0, module.getModuleName());
			}

		} else if ("SERVER_BRANCH_QUERY".equals(module.getModuleCode())) { // 机构查询
			// The login and LIVE checks above run first, so these code matches are reached only
			// when neither applied.
			NearBranchActivity.gotoNearBranchActivity(context, null);
		} else if ("SERVER_PHONE_CALL".equals(module.getModuleCode())) { // 联系我们
			// Opens a confirm dialog instead of a new activity. The dialog is built below.
			showCallingDialog(context);
		} else if ("SERVER_FAQ".equals(module.getModuleCode())) { // 建议反馈
			AdviceFeedBackActivity.gotoAdviceFeedBackActivity(context);
		} else if ("SERVER_ABOUT".equals(module.getModuleCode())) { // 关于我们
			AboutLorviRelActivity.gotoAboutLorviRelActivity(context);
		} else if ("MY_WAIT_PAY".equals(module.getModuleCode()) || "MY_ORDERS".equals(module.getModuleCode())
				|| "MY_ALL_POLICY".equals(module.getModuleCode())) {// 保单服务
		} else if ("MY_SHARE_APP".equals(module.getModuleCode())
				|| "MEMBER_ITEM3_SHARE".equals(module.getModuleCode())) {// 分享给朋友
			// Both share codes open the same QR screen with the "my_qr_code" argument.
			ShowQRcodeActivity.gotoShowQRCodeActivity(context, "my_qr_code");
		} else if ("SERVER_POLICY_SCAN".equals(module.getModuleCode())) {// 保单扫一扫
			CaptureActivity.gotoCaptureAcitvity(context, "");
		} else if ("SERVER_ONLINE".equals(module.getModuleCode())) {// 在线客服
			OnlineServiceActivity.gotoOnLineServiceActivity(context);
		} else if ("AGENT_MyOrder".equals(module.getModuleCode())) {//我的订单
            OrdersActivity.gotoOrdersActivity(context);
        } else if ("People_Checking".equals(module.getModuleCode())) {//签到
            CheckingInActivity.gotoCheckingInActivity(context);
        } else if ("People_MyRecords".equals(module.getModuleCode())) {//签到记录
            ChickingInOnlineActivity.gotoChickingInOnlineActivity(context);
        } else {
			// Unmatched codes end here. This overload uses ToastUtil, while the two-argument
			// overload calls Toast directly.
			ToastUtil.toast(context, "敬请期待");
		}
    }

    public synchronized static void moduleRun(Context context, Module module) {
        // getModuleRunType must not be null, as equals is called on it. Run types other than the
        // two listed do nothing.
        if (module.getModuleRunType().equals("RUN_URL")) {
            moduleUrlRun(context, module);
        } else if (module.getModuleRunType().equals("RUN_LOCAL")) {
            moduleLocalRun(context, module);
        }
    }

    public synchronized static void moduleRun(Context context, Module module, User user) {
        // RUN_TWO acts only for HOME_BTMBANNER_REGISTER. Any other code with this run type does
        // nothing.
        if ("RUN_TWO".equals(module.getModuleRunType())) {
            // Banner 注册，处理第二种逻辑【若登录，跳转URL，否则走本地逻辑】
            if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode())) {
                // A logged-in user opens the URL. A logged-out user goes to moduleLocalRun with a
                // null user, which opens RegisterActivity when needLogin is 1. Otherwise it falls
                // through its code checks to the toast.
                if (user != null)
                    moduleUrlRun(context, module, user);
                else
                    moduleLocalRun(context, module, user);
            }
        }

        else if ("RUN_URL".equals(module.getModuleRunType())) {
            moduleUrlRun(context, module, user);
        } else if ("RUN_LOCAL".equals(module.getModuleRunType())) {
            moduleLocalRun(context, module, user);
        }
    }

	// Health
	public synchronized static void moduleRunForHealth(Context context, Module module, User user) {
		// Mirrors moduleRun, but every branch that acts calls moduleUrlRunForHealth, whatever the
		// user or run type.
		if ("RUN_TWO".equals(module.getModuleRunType())) {
			// Banner 注册，处理第二种逻辑
			if ("HOME_BTMBANNER_REGISTER".equals(module.getModuleCode())) {
				if (user != null)
					moduleUrlRunForHealth(context, module, user);
				else
					moduleUrlRunForHealth(context, module, user);

			}
		}

		else if ("RUN_URL".equals(module.getModuleRunType())) {
			moduleUrlRunForHealth(context, module, user);
		} else if ("RUN_LOCAL".equals(module.getModuleRunType())) {
			moduleUrlRunForHealth(context, module, user);
		}
	}

	/**
	 * Copies the module database file from the path ModuleFileManager reports.
	 * FileManager.copyFile does the copy.
	 */
	public synchronized void copyModuleDB2SDcard() {
		String oldFilename = ModuleFileManager.getModuleDBPathName();
		// The target is a fixed file name at the root of external storage, so each call writes to
		// the same path.
		String newFilename = Environment.getExternalStorageDirectory().getPath() + "/" + "ExampleApp.db";
		FileManager.copyFile(oldFilename, newFilename);
	}

	/**
	 * Shows the service-call dialog. Its OK button places a call and both buttons close it;
	 * nothing happens until the user taps.
	 */
	private static void showCallingDialog(final Context context) {
		// 显示来电通话选择框
		DialogManager popManager = new DialogManager(context);
		// The dialog is created from the popup_calling_for_service layout, and the four views
		// below are looked up in its window by id.
		AlertDialog mDialog = popManager.createCommonDialog(R.layout.popup_calling_for_service);
		Window window = mDialog.getWindow();
		TextView tel_info = (TextView) window.findViewById(R.id.id_textview_tel_info);
		TextView text_view_title=(TextView)window.findViewById(R.id.id_textview_title_text);
		TextView btn_ok = (TextView) window.findViewById(R.id.id_button_ok);
		TextView btn_cancel = (TextView) window.findViewById(R.id.id_button_cannel);

		// The number shown here and the one dialled in onClick are separate literals, so changing
		// one needs the other changed too.
		String tel_number = "400-000-0000";
		tel_info.setText(tel_number);

		// A local class so one instance can keep the dialog and serve both buttons, telling them
		// apart by view id.
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow;
			public PopupClickListener(AlertDialog popupWindow) {
				this.popupWindow = popupWindow;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_button_ok:
					String tel_number = "400-000-0000";
					// ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE
					// permission. Without it this tap only requests the permission (request code 1,
					// as the branch list does), and the user taps again after granting it.
					if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel_number));
						context.startActivity(intent);
					} else {
						// Casts context to Activity, so showCallingDialog must be given an
						// Activity context. Otherwise the OK tap throws ClassCastException when
						// the permission is missing.
						EasyPermissions.requestPermissions((Activity) context, "拨打客服电话需要您授权电话权限", 1, Manifest.permission.CALL_PHONE);
					}
				// No break above this case: after the call intent starts or the permission is
				// requested, the OK click falls through here, so the dialog is dismissed on both
				// buttons.
				case R.id.id_button_cannel:
					// Clearing the field after dismissing means later clicks on this listener skip
					// the dismiss call.
					if (this.popupWindow != null)
						this.popupWindow.dismiss();
					popupWindow = null;
					break;
				}
			}

		};

		// A single listener handles both buttons, so the fall-through from OK into the cancel case
		// dismisses the same dialog.
		PopupClickListener listener = new PopupClickListener(mDialog);
		btn_ok.setOnClickListener(listener);
		btn_cancel.setOnClickListener(listener);
	}
}
