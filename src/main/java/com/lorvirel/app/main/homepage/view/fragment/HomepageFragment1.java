/*
 * Drives the home screen. It classifies the logged-in user by branch code, user type, employee
 * number, binding flag and recruit flag, shows the matching bottom tabs, and swaps the child tab
 * fragment in the home container. The classification produces type strings for the helpers behind
 * top banners, popups, the floating animation, live broadcasts and hot products; each helper is
 * built on first use and re-targeted on later calls. initViews must bind the views and
 * application, and initEventListener must create the request proxies and register for events,
 * before initListener and initData fire the first requests and pick a tab. Results come back
 * through actionPerformed, which updates per-user flags, reruns the classification and reselects
 * the tab.
 */
package com.lorvirel.app.main.homepage.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.ElasticImageView;
import com.lorvirel.app.common.view.ObservableScrollView;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetInsiderInfoEvent;
import com.lorvirel.app.main.account.event.GetMyInfoEvent;
import com.lorvirel.app.main.account.event.GetSpecialPermissionsEvent;
import com.lorvirel.app.main.account.event.QueryPolicyCardValidityEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.homepage.java.HomeCheck;
import com.lorvirel.app.main.homepage.java.HomeFloatAnimation;
import com.lorvirel.app.main.homepage.java.HomeHotProducts;
import com.lorvirel.app.main.homepage.java.HomePopubDialogs;
import com.lorvirel.app.main.homepage.java.HomeTeleviseLive;
import com.lorvirel.app.main.homepage.java.HomeTopBanners;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.ModulesOpInterface;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.handlerevent.ModuleUpdateFinishEvent;
import com.lorvirel.app.module.impl.ModulesHttpPostOp;
import com.lorvirel.app.third.televiselive.LiveLoginUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页_1.0
 */
public class HomepageFragment1 extends BaseFragment {

	/**
	 * 员工版
	 */
	public final static int SHOW_TYPE_STAFF = 10;
	/**
	 * 代理人版
	 */
	public final static int SHOW_TYPE_AGENT = 11;
	/**
	 * 客户版
	 */
	public final static int SHOW_TYPE_CLENT = 12;
	/**
	 * 准代理人版
	 */
	public final static int SHOW_TYPE_PEOPLE = 13;
	/**
	 * 员工扩展代理版
	 */
	public final static int SHOW_TYPE_MULTIVARIATE = 14;

	/**
	 * 未登录
	 */
	public final static int USER_TYPE_NO_LOGIN = 101;
	/**
	 * 客户
	 */
	public final static int USER_TYPE_CLINT = 102;
	/**
	 * Assigned by refreshCurrentUserType to a bound type "2" user whose employee number starts
	 * with "I" and is not "I001", and who is not a recruit.
	 */
	public final static int USER_TYPE_AGENT_I = 103;
	/**
	 * Assigned by refreshCurrentUserType to a bound type "2" user whose employee number does not
	 * start with "I", and who is not a recruit.
	 */
	public final static int USER_TYPE_AGENT_H = 104;
	/**
	 * 员工（非扩展代理编制）
	 */
	public final static int USER_TYPE_TEMP = 105;
	/**
	 * 员工（扩展代理编制）
	 */
	public final static int USER_TYPE_STAFF = 106;
	/**
	 * 准代理人
	 */
	public final static int USER_TYPE_PEOPLE = 107;
	/**
	 * 10级及以上的准代理人
	 */
	public final static int USER_TYPE_PEOPLE_10 = 108;
	/**
	 * T编制的员工
	 */
	public final static int USER_TYPE_MULTIVARIATE = 109;

	/**
	 * Only a starting value: refrshLoginData overwrites it before initData selects a tab. After
	 * that, tab clicks and role refreshes keep it equal to the tab on screen, and the logout/login
	 * event reselects whatever it holds.
	 */
	private int showType = SHOW_TYPE_MULTIVARIATE;// 根据用户查询出来的code赋值
	/**
	 * Tab labels. The selected one is bold at 19sp and the rest plain at 16sp; all five are also
	 * passed to HomeFloatAnimation when it is first built.
	 */
	private TextView tv_home_multivariate,tv_home_staff,tv_home_agent,tv_home_people,tv_home_clent;// 底部名字

	private int userType = USER_TYPE_NO_LOGIN;

	private Activity activity;

	private LinearLayout ll_more, ll_live_more;// 热销产品更多、直播更多按钮

	private TextView tv_check;//问卷调查
	private FragmentManager fragmentManager;
	/**
	 * Used by selectFragment and the hide/show helpers it calls. It is non-null only while one
	 * selectFragment call runs and is cleared at its end.
	 */
	private FragmentTransaction fragmentTransaction;// 碎片化操作

	/**
	 * Created lazily by getFragment or recovered by tag in restoreTabFragments. A null field means
	 * the tab has not been used by this instance yet, and the refresh methods skip it.
	 */
	private HomepageStaffFragment homepageStaffFragment;// 首页-员工
	private HomepageAgentFragment homepageAgentFragment;// 首页-代理
	private HomepageClentFragment homepageClentFragment;// 首页-客户
	private PeopleExclusiveFragment peopleExclusiveFragment;// 首页-准代理

	private FrameLayout fl_home_page;
	private User user;
	private LinearLayout hotProductLL;//热销产品
	private RelativeLayout rl_televise_live;
	private LinearLayout ll_televise_live;

	/**
	 * Each helper stays null until its show method first runs, and is then constructed with views
	 * bound in initViews, so those views must be bound before any show call.
	 */
	private HomePopubDialogs homePopubDialog = null;//弹框弹窗
	private HomeFloatAnimation homeFloatAnimation = null;//浮窗和动效
	private HomeTopBanners homeTopBanners = null;//轮播图
	private HomeHotProducts homeHotProducts = null;//热销产品
	private HomeTeleviseLive homeTeleviseLive = null;//直播
	private HomeCheck homeCheck = null;//问卷调查

	private RelativeLayout rlTitle;//顶部标题
	private ObservableScrollView scrollView;//浮动布局
	private ElasticImageView float_image;//浮窗图标
	private MZBannerView mMZBannerView;//轮播图
	private View view_bg;//顶部背景

	private AccountOpInterface accountOp;// 账户模块接口
	private LoginOpInterface loginOp;// 登录模块接口
	private ModulesOpInterface modulesOpInterface;//模板获取接口

	/**
	 * Set once refreshModule finds a module version and sends its requests, so a later
	 * version-update event does not request the modules a second time.
	 */
	private boolean hasRequestModule;//是否查询过模板

	private MainApplication application;
	/**
	 * Stamped in onResume while the main page is showing; onPause pairs it with jumpTime to record
	 * how long the home page was viewed.
	 */
	public long currentTimp;//当前时间刻度
	public long jumpTime;//跳转其他页面的时间刻度

	private MainSharedPrefrerencesOP MainSpOp;//存储文件对象

	private boolean hidden = true;
	/**
	 * Set when the policy-card dialog is built, so further successful query results in this
	 * fragment instance do not open a second dialog.
	 */
	private boolean isshowFlag = false;//保单卡弹窗是否已展示

	@Override
	public void actionPerformed(ActionEvent event) {
		// Handles events delivered through EventsHandler, which this fragment joins in
		// initEventListener; each branch casts the event to the type its event id implies.
		switch (event.getEventType()) {
		// 登录状态更新
		case LoginEvent.LOGOUT_STATUS_UPDATE_EVENT:
			LorviRelLog.logError("LOGOUT_STATUS_UPDATE_EVENT homepageFragment1");
			// Rebuilds tab visibility and the role-dependent sections for the new user and leaves
			// showType set for the selectFragment call at the end of this branch.
			refrshLoginData();
			// 首页服务按新的登录用户重建
			refrshHomeServer();
			//查询特殊权限
			if (user != null) {
				// The answer comes back as ACCOUNT_EVENT_GET_SPEC_PERMISS, handled below, which
				// stores a per-user flag and refreshes banners and popups.
				accountOp.getSpecialPermissions();
				//查询内部员工信息
				if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
						&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
					//代理人不查询内部员工信息
				} else if("Y".equals(user.getIsValidRecruit())){
					//是准代理人则不查询内部员工信息
				}else {
					// Reached only when the user is neither a bound agent with an "I" number other
					// than "I001" nor a recruit; an empty mobile skips the insider request
					// entirely.
					if (!TextUtils.isEmpty(user.getMobile())) {
						accountOp.getInsiderInfo(user.getMobile());
					}
				}
			}
			// The new user's tab is selected last: a tab fragment created here is attached only
			// when the transaction runs, so the refreshes above must not reach it.
			if (findView(R.id.ll_home_staff) != null && findView(R.id.ll_home_agent) != null
					&& findView(R.id.ll_home_people) != null && findView(R.id.ll_home_clent) != null) {
				selectFragment(showType);
			}
			break;
		// 模板更新完成
		case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT:
			// The cast holds because only ModuleUpdateFinishEvent carries this event id.
			MainModule mainModule = ((ModuleUpdateFinishEvent) event).mainModule;
			LorviRelLog.logError("MODULE_UPDATE_FINISH_EVENT HomepageFragment1->" + mainModule.getMainModuleName());

			// Each module name refreshes only the section that depends on it. The popup and
			// salesman modules share a popup refresh, the two service modules share a service
			// refresh, and unknown names are ignored.
			switch (mainModule.getMainModuleName()) {
			case "popupScreenAd":// 弹屏广告
				refrshHomePopubDialog();
				break;
			case "salemanAlert":// 代理人专员弹框
				refrshHomePopubDialog();
				break;
			case "homeTopBanner":// 首页轮播图
				refrshBanner();
				break;
			case "homeHotProduct":// 首页热销产品
				refrshHotProduct();
				break;
			case "agentServiceItem":// 代理人的服务项目
				refrshHomeServer();
				break;
			case "homeProduct":// 首页产品
				refrshHomeProduct();
				break;
			case "serverItems":// 员工保单服务
				refrshHomeServer();
				break;
			}
			break;
			// 查询特殊权限接口返回
			case AccountEvent.ACCOUNT_EVENT_GET_SPEC_PERMISS:
				// Success and failure both store a per-user flag ("Y" or "N") and rerun
				// refrshBannerData, so banners and popups reflect the new permission either way;
				// with no user, nothing changes.
				GetSpecialPermissionsEvent event2 = (GetSpecialPermissionsEvent) event;
				if (event2.isOk) {
					if (user != null) {
						ApplicationSharedPreferences.setSpecialPermissionsFlag(user.getUserId(),"Y");
						refrshBannerData("GetSpecialPermissionsEvent");
					}
				} else {
					if (user != null) {
						ApplicationSharedPreferences.setSpecialPermissionsFlag(user.getUserId(),"N");
						refrshBannerData("GetSpecialPermissionsEvent");
					}
				}
				break;
			//查询内部员工信息
			case AccountEvent.ACCOUNT_EVENT_GET_INSIDER_INFO_RESULT: {
				// Success stores the insider flag "Y" for this user, otherwise "N"; in both cases
				// banners and popups are recomputed from the stored user.
				GetInsiderInfoEvent insiderInfoEvent = (GetInsiderInfoEvent)event;
				if (insiderInfoEvent.isOk) {
					if (user != null) {
						ApplicationSharedPreferences.setIsInsiderInfo(user.getUserId(), "Y");
						// A non-empty rank code is written into the user and pushed back to the
						// application so later getUser_2 calls see it; an empty code keeps the old
						// rank.
						if (!TextUtils.isEmpty(insiderInfoEvent.rankCode)) {
							user.setRankCode(insiderInfoEvent.rankCode);
							application.setUser(user);//存缓存
						}
						refrshBannerData("GetInsiderInfoEvent");
					}
				}else{
					if (user != null) {
						ApplicationSharedPreferences.setIsInsiderInfo(user.getUserId(), "N");
						refrshBannerData("GetInsiderInfoEvent");
					}
				}

			}
				break;

			// 刷新模板
			case ModuleEvent.CLIENT_EVENT_MODULE_VERSION_UPDATE_FINISH_EVENT:
				LorviRelLog.logError("refreshModule3");
				// Runs refreshModule only if no earlier call found a module version, which covers
				// the case where initEventListener ran before the versions had arrived.
				if (!hasRequestModule) {
					LorviRelLog.logError("refreshModule4");
					refreshModule();
				}
				break;
			// 保单证件有效期查询结果返回
			case AccountEvent.CLIENT_EVENT_QUERY_POLICY_CARD_FINISH:
				// Only a successful result records today's date under the per-user key;
				// initListener checks that key on the next start to decide whether to query again.
				QueryPolicyCardValidityEvent queryPolicyCardValidityEvent = QueryPolicyCardValidityEvent.class.cast(event);
				if (queryPolicyCardValidityEvent.isOk) {//成功
					ApplicationSharedPreferences.setCatchIsNeedClean(getActivity(),"queryPolicyCardValidity"+ApplicationSharedPreferences.getLastLoginUserName(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
					// Only showType "1" opens the dialog, and only if none has been shown yet by
					// this fragment instance.
					if ("1".equals(queryPolicyCardValidityEvent.showType)) {
						if (!isshowFlag) {
							showQueryCardDialog(queryPolicyCardValidityEvent.gotoUrl);
						}
					}
				}
				break;
			case AccountEvent.CLIENT_EVENT_GET_MY_INFO_FINISH:
				GetMyInfoEvent myInfoEvent = (GetMyInfoEvent)event;
				LorviRelLog.logError("HomepageFragment1 GetMyInfoEvent");
				if (myInfoEvent.isOk) {
					// Replaces both the field and the application copy, then caches the user under
					// "myInfo" plus the last login name, stamped with today's date so initListener
					// can reuse it for the rest of the day.
					user = myInfoEvent.getUser();
					application.setUser(myInfoEvent.getUser());

					String currentTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String keyInfo="myInfo"+ApplicationSharedPreferences.getLastLoginUserName();
					DataInfoCache.saveObject(activity,user,keyInfo,currentTime);
				}

				break;
		}
	}

	/**
	 * 刷新轮播图，用来区别角色
	 */
	private void refrshBanner(){
		// getActivity() returns null once the fragment is detached; the resulting exception is
		// caught and the refresh is dropped.
		try {
			user = ((MainApplication) getActivity().getApplication()).getUser_2();
		}catch (Exception e){
			return;
		}
		// Maps the user to a banner type. For example, a type "2" bound user with number "I001"
		// fails the first four tests and gets "3", while number "I250" gets "2". The order
		// matters: a non-empty branch code wins over every later test.
		String currentBannerType ="1";
		if (user == null) {
			currentBannerType = "1";
		} else if (!TextUtils.isEmpty(user.getBranchCode())) {
			currentBannerType = "3";
		} else if ("1".equals(user.getUserType()) ) {
			currentBannerType = "Y".equals(user.getIsValidRecruit()) ? "4" : "1";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) &&  !user.getEmpNo().startsWith("I")) {
			currentBannerType = "1";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
			currentBannerType = "2";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
			currentBannerType = "3";
		} else if ("Y".equals(user.getIsValidRecruit())) {
			currentBannerType = "4";
		} else {
			currentBannerType = "1";
		}
		showHomeTopBanners(currentBannerType);
	}
	/**
	 * 刷新热销产品，用来区别角色
	 */
	private void refrshHotProduct(){
		// Same detachment guard as refrshBanner before reading the current user.
		try {
			user = ((MainApplication) getActivity().getApplication()).getUser_2();
		}catch (Exception e){
			return;
		}
		// Same branch order as refrshBanner, but both "I"-number cases give "2" and recruits are
		// not separated, so only branch-code users get "3".
		String currentProductType ="1";
		if (user == null) {
			currentProductType = "1";
		} else if (!TextUtils.isEmpty(user.getBranchCode())) {
			currentProductType = "3";
		} else if ("1".equals(user.getUserType()) ) {
			currentProductType  = "1";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) &&  !user.getEmpNo().startsWith("I")) {
			currentProductType  = "1";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
			currentProductType  = "2";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
			currentProductType  = "2";
		} else {
			currentProductType = "1";
		}
		showHomeHotProducts(currentProductType);
	}

	/**
	 * 刷新弹窗用来区分角色
	 */
	private void refrshHomePopubDialog(){
		// Same detachment guard before reading the current user.
		try {
			user = ((MainApplication) getActivity().getApplication()).getUser_2();
		}catch (Exception e){
			return;
		}
		// Chooses the popup type. "I001" gives "4" and other "I" numbers give "2". Only the bound
		// non-"I" branch also stores its type through setUserType before returning.
		String currentBannerType ="1";
		if (user == null) {
			currentBannerType = "1";
		} else if (!TextUtils.isEmpty(user.getBranchCode())) {
			currentBannerType = "3";
		} else if ("1".equals(user.getUserType()) ) {
			currentBannerType = "Y".equals(user.getIsValidRecruit()) ? "1" : "1";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) &&  !user.getEmpNo().startsWith("I")) {
			currentBannerType = "1";
			showHomePopubDialog(currentBannerType);//查询模板后弹窗
			ApplicationSharedPreferences.setUserType(currentBannerType);
			return;
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
			currentBannerType = "2";
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
			currentBannerType = "4";
		} else {
			currentBannerType = "1";
		}
		showHomePopubDialog(currentBannerType);//查询模板后弹窗
	}

	/**
	 * 请求特殊接口返回数查询数据刷新
	 */
	private void refrshBannerData(String event){
		// Recomputes banners and popups together after a permission or insider result, using
		// separate types where they differ; for example, an "I001" user gets banner "3" and popup
		// "4".
		LorviRelLog.logError("refrshBannerData="+event);
		try {
			user = ((MainApplication) getActivity().getApplication()).getUser_2();
		}catch (Exception e){
			return;
		}
		// The first three branches fall through to the setUserType call at the end; every later
		// branch stores its popup type and returns early.
		String currentBannerType ="1";
		if (user == null) {
			showHomeTopBanners("1");
			showHomePopubDialog("1");
		} else if (!TextUtils.isEmpty(user.getBranchCode())) {
			showHomeTopBanners("3");
			showHomePopubDialog("3");
			currentBannerType = "3";
		} else if ("1".equals(user.getUserType()) ) {
			if("Y".equals(user.getIsValidRecruit())){
				showHomeTopBanners("4");
				showHomePopubDialog("1");
			}else{
				showHomeTopBanners("1");
				showHomePopubDialog("1");
			}
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) &&  !user.getEmpNo().startsWith("I")) {
			if("Y".equals(user.getIsValidRecruit())){
				showHomeTopBanners("4");
			}else{
				showHomeTopBanners("1");
			}
			currentBannerType = "1";
			showHomePopubDialog(currentBannerType);//查询模板后弹窗
			ApplicationSharedPreferences.setUserType(currentBannerType);
			return;
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
			currentBannerType = "2";
			showHomeTopBanners(currentBannerType);//查询轮播图
			showHomePopubDialog(currentBannerType);//查询模板后弹窗
			ApplicationSharedPreferences.setUserType(currentBannerType);
			return;
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
			currentBannerType = "3";
			showHomeTopBanners(currentBannerType);//查询轮播图
			currentBannerType = "4";
			showHomePopubDialog(currentBannerType);//查询模板后弹窗
			ApplicationSharedPreferences.setUserType(currentBannerType);
			return;
		} else if("Y".equals(user.getIsValidRecruit())){
			currentBannerType = "4";
			showHomeTopBanners(currentBannerType);//查询轮播图
			currentBannerType = "1";
			showHomePopubDialog(currentBannerType);//查询模板后弹窗
			ApplicationSharedPreferences.setUserType(currentBannerType);
			return;
		} else {
			currentBannerType = "1";
			showHomeTopBanners(currentBannerType);//查询轮播图
			currentBannerType = "1";
			showHomePopubDialog(currentBannerType);//查询模板后弹窗
			ApplicationSharedPreferences.setUserType(currentBannerType);
			return;
		}
		ApplicationSharedPreferences.setUserType(currentBannerType);
	}

	/**
	 * 刷新登录方法
	 */
	private void refrshLoginData(){
		// Unlike the other refresh methods, this reads the user without a try guard, so
		// getActivity() must be non-null when it is called.
		user = ((MainApplication) getActivity().getApplication()).getUser_2();
		// Each branch hides or shows the staff, agent, people and client tabs, sets showType, and
		// feeds type strings to all five helpers; currentUserType is what setUserType stores at
		// the end.
		String currentUserType = "1";
		if (user == null) {
			// If any tab container is missing from the layout, the method returns before touching
			// helpers or stored type, and initData then skips tab selection.
			if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null || findView(R.id.ll_home_people) == null)
				return;
			if (findView(R.id.ll_home_clent) == null) {
				return;
			}
			findView(R.id.ll_home_staff).setVisibility(View.GONE);
			findView(R.id.ll_home_agent).setVisibility(View.GONE);
			findView(R.id.ll_home_people).setVisibility(View.GONE);
			findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
			showType = SHOW_TYPE_CLENT;
			currentUserType = "1";
			showHomeTopBanners("1");
			showHomePopubDialog(currentUserType);
			showHomeFloatAnimation(currentUserType);
			showHomeTeleviseLive(currentUserType);
			showHomeHotProducts(currentUserType);
		} else if (!TextUtils.isEmpty(user.getBranchCode())) {
			if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null || findView(R.id.ll_home_people) == null)
				return;
			if (findView(R.id.ll_home_clent) == null) {
				return;
			}
			findView(R.id.ll_home_staff).setVisibility(View.VISIBLE);
			findView(R.id.ll_home_agent).setVisibility(View.VISIBLE);
			findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
			findView(R.id.ll_home_people).setVisibility(View.GONE);
			showType = SHOW_TYPE_STAFF;
			currentUserType = "3";
			showHomeTopBanners(currentUserType);
			showHomePopubDialog(currentUserType);
			showHomeFloatAnimation(currentUserType);
			showHomeTeleviseLive(currentUserType);
			showHomeHotProducts(currentUserType);
		} else if ("1".equals(user.getUserType()) ) {//不管是否是准代理人都放在前边走，只是准代理人轮播图不一样
			if("Y".equals(user.getIsValidRecruit())){//是准代理人
				if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
						|| findView(R.id.ll_home_people) == null)
					return;
				if (findView(R.id.ll_home_clent) == null) {
					return;
				}
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.VISIBLE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_PEOPLE;
				currentUserType = "1";
				showHomeTopBanners("4");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts(currentUserType);
			}else{
				if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
						|| findView(R.id.ll_home_people) == null)
					return;
				if (findView(R.id.ll_home_clent) == null) {
					return;
				}
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.GONE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_CLENT;
				currentUserType = "1";
				showHomeTopBanners("1");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts(currentUserType);
			}
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  !user.getEmpNo().startsWith("I")) {
			if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
					|| findView(R.id.ll_home_people) == null)
				return;
			if (findView(R.id.ll_home_clent) == null) {
				return;
			}
			if("Y".equals(user.getIsValidRecruit())){
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.VISIBLE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_PEOPLE;
				currentUserType = "1";
				showHomeTopBanners("4");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts(currentUserType);
			}else{
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.GONE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_CLENT;
				currentUserType = "1";
				showHomeTopBanners("1");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts(currentUserType);
			}
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
			if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
					|| findView(R.id.ll_home_people) == null)
				return;
			if (findView(R.id.ll_home_clent) == null) {
				return;
			}
			if("Y".equals(user.getIsValidRecruit())){
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.VISIBLE);
				findView(R.id.ll_home_agent).setVisibility(View.VISIBLE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_AGENT;
				currentUserType = "2";
				showHomeTopBanners("2");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive("1");
				showHomeHotProducts("1");
			}else{
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.VISIBLE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_AGENT;
				currentUserType = "2";
				showHomeTopBanners(currentUserType);
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts(currentUserType);
			}
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
			if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
					|| findView(R.id.ll_home_people) == null)
				return;
			if (findView(R.id.ll_home_clent) == null) {
				return;
			}
			findView(R.id.ll_home_staff).setVisibility(View.GONE);
			findView(R.id.ll_home_people).setVisibility(View.GONE);
			findView(R.id.ll_home_agent).setVisibility(View.VISIBLE);
			findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
			showType = SHOW_TYPE_AGENT;
			currentUserType = "4";
			showHomeTopBanners("3");
			showHomePopubDialog(currentUserType);
			showHomeFloatAnimation(currentUserType);
			showHomeTeleviseLive("3");
			showHomeHotProducts("3");
		} else {
			if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
					|| findView(R.id.ll_home_people) == null)
				return;
			if (findView(R.id.ll_home_clent) == null) {
				return;
			}
			if("Y".equals(user.getIsValidRecruit())){
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.VISIBLE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_PEOPLE;
				currentUserType = "1";
				showHomeTopBanners("4");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts("1");
			}else{
				findView(R.id.ll_home_staff).setVisibility(View.GONE);
				findView(R.id.ll_home_agent).setVisibility(View.GONE);
				findView(R.id.ll_home_people).setVisibility(View.GONE);
				findView(R.id.ll_home_clent).setVisibility(View.VISIBLE);
				showType = SHOW_TYPE_CLENT;
				currentUserType = "1";
				showHomeTopBanners("1");
				showHomePopubDialog(currentUserType);
				showHomeFloatAnimation(currentUserType);
				showHomeTeleviseLive(currentUserType);
				showHomeHotProducts("1");
			}

		}
		// Stored after the branch logic, so every branch that completes records a type; early
		// returns for a missing tab layout record nothing.
		ApplicationSharedPreferences.setUserType(currentUserType);
		// A "T"-prefixed employee number overrides the role branch. It shows the multivariate tab
		// and puts a new MultivariateFragment into its container on every call, replacing any
		// earlier one.
		if (user != null && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("T")) {
			showType = SHOW_TYPE_MULTIVARIATE;

			findView(R.id.ll_home_multivariate).setVisibility(View.VISIBLE);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.fl_main_homepage_multivariate, new MultivariateFragment()).commit();
		} else {
			findView(R.id.ll_home_multivariate).setVisibility(View.GONE);
		}
	}

	/**
	 * The first call builds the banner helper with the banner view and title background; later
	 * calls only switch its user type.
	 */
	private void showHomeTopBanners(String userTypeStr){
		if(homeTopBanners==null){
			homeTopBanners = new HomeTopBanners(getActivity(), mMZBannerView, view_bg, userTypeStr);
		}else{
			homeTopBanners.setDataWithUser(userTypeStr);
		}
	}

	/**
	 * Same build-once pattern; the popup helper takes only the activity and type.
	 */
	private void showHomePopubDialog(String userTypeStr){
		if(homePopubDialog==null){
			homePopubDialog = new HomePopubDialogs(activity, userTypeStr);
		}else{
			homePopubDialog.setDataWithUser(userTypeStr);
		}
	}

	/**
	 * The first call wires the scroll view, title, floating icon and all tab labels into the
	 * animation helper; later calls only pass the new type.
	 */
	private void showHomeFloatAnimation(String userTypeStr){
		if(homeFloatAnimation==null){
			homeFloatAnimation = new HomeFloatAnimation(activity,scrollView,rlTitle,float_image,tv_home_clent,tv_home_agent,tv_home_staff,tv_home_people,
					tv_home_multivariate, userTypeStr);
		}else{
			homeFloatAnimation.setDataWithUser(userTypeStr);
		}
	}

	/**
	 * Later calls pass no type, so only the type given on the first call reaches this helper
	 * through this method.
	 */
	private void showHomeTeleviseLive(String userTypeStr){
		if(homeTeleviseLive==null){
			homeTeleviseLive = new HomeTeleviseLive(getActivity(), rl_televise_live, ll_televise_live, ll_live_more, userTypeStr, false);
		}else{
			homeTeleviseLive.setDataWithUser();
		}
	}

	/**
	 * Also built once; later calls refresh without passing the new type.
	 */
	private void showHomeHotProducts(String userTypeStr){
		if(homeHotProducts==null){
			homeHotProducts =new HomeHotProducts(getActivity(),hotProductLL,ll_more,userTypeStr);
		}else{
			homeHotProducts.setDataWithUser();
		}
	}

	/**
	 * 首页产品显示刷新
	 */
	private void refrshHomeProduct(){
		// The three checks are independent, so every tab fragment created so far is refreshed, not
		// just the visible one; the people tab is not refreshed here.
		if (homepageStaffFragment != null) {//首页员工版
			homepageStaffFragment.refrshHomeProducts();
		} if (homepageAgentFragment != null) {//首页代理人版
			homepageAgentFragment.refrshHomeProducts();
		} if (homepageClentFragment != null) {//首页客户版
			homepageClentFragment.refrshHomeProducts();
		}
	}

	/**
	 * 首页服务显示刷新
	 */
	private void refrshHomeServer(){
		// Only the agent and client tabs have services to refresh; staff and people tabs are left
		// as they are.
		if (homepageAgentFragment != null) {//首页代理人版
			homepageAgentFragment.refrshHomeServices();
		} if (homepageClentFragment != null) {//首页客户版
			homepageClentFragment.refrshHomeServices();
		}
	}

	@Override
	public void initViews() {
		// activity and application are cached here and used by initEventListener, refreshModule
		// and the event handlers, so this must run first.
		activity = getActivity();
		application = (MainApplication) getActivity().getApplication();

		// Child manager holding the tab fragments; restoreTabFragments searches it by tag.
		fragmentManager = getChildFragmentManager();

		fl_home_page = findView(R.id.fl_main_homepage);

		tv_home_clent = findView(R.id.tv_home_clent);
		tv_home_agent = findView(R.id.tv_home_agent);
		tv_home_staff = findView(R.id.tv_home_staff);
		tv_home_people = findView(R.id.tv_home_people);
		tv_home_multivariate = findView(R.id.tv_home_multivariate);

		rlTitle = findView(R.id.id_linearlayout_title);
		scrollView = findView(R.id.sl_mian_staff_floating);
		float_image = findView(R.id.float_id);

		tv_check=findView(R.id.id_button_check);

		mMZBannerView = findView(R.id.mz_view_pager);
		view_bg = findView(R.id.view_home_clent_title_bg);

		hotProductLL = findView(R.id.ll_main_hot_product);
		ll_more = findView(R.id.iv_hot_product_home_right);//热销产品更多

		rl_televise_live =findView(R.id.rl_live_title);
		ll_televise_live = findView(R.id.ll_main_live);
		ll_live_more = findView(R.id.iv_live_home_right);//直播更多

		MainSpOp = MainSharedPrefrerencesOP.getInstance(getActivity());

		// Called even before any banner data is loaded; the banner helper fills the view later.
		if (mMZBannerView != null) {
			mMZBannerView.notifyDataSetChanged();
		}

		//调整顶部区域高度
		if("ANA-AN00".equals(system_Model) || "ELS-AN00".equals(system_Model)
				|| "ANA-TN00".equals(system_Model) || "ELS-TN00".equals(system_Model)){
			// For the four listed device models the title area is fixed at 120dp, converted to
			// pixels by DensityUtil.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(120));
			RelativeLayout relativeLayout = findView(R.id.rl_title);
			relativeLayout.setLayoutParams(layoutParams);
		}

	}

	@Override
	public void viewOnClick(View view) {
		// Every click ends in selectFragment. The customer-service click leaves showType unchanged
		// and so reselects the current tab, and any unknown view falls back to the client tab.
		switch (view.getId()) {

		// 客服
		case R.id.id_linearlayout_title_right: {
			// 在线客服
			BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "首页客服", "人工客服",
					"" + System.currentTimeMillis(), "1", "click", "在线客服", "click");
			// Opens the online service page under the proxy host prefix, after logging the click
			// through BehaviorSaveUtils.
			BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/EX_EFS/mweb/service_robot/src/index.html", "3");
			break;
		}
		case R.id.tv_home_staff:
			showType = SHOW_TYPE_STAFF;
			break;
		case R.id.tv_home_agent:
			showType = SHOW_TYPE_AGENT;
			break;
		case R.id.tv_home_clent:
			showType = SHOW_TYPE_CLENT;
			break;
		case R.id.tv_home_people:
			showType = SHOW_TYPE_PEOPLE;
			break;
		case R.id.tv_home_multivariate:
			showType = SHOW_TYPE_MULTIVARIATE;
			break;
		default:
			showType = SHOW_TYPE_CLENT;
			break;
		}
		selectFragment(showType);
	}

	/**
	 * 刷新当前用户类型
	 */
	private void refreshCurrentUserType() {
		// Derives both showType and userType with the same branch order as refrshLoginData, but
		// changes no views and starts no requests.
		user = ((MainApplication) getActivity().getApplication()).getUser_2();
		if (user == null) {
			// 未登录
			showType = SHOW_TYPE_CLENT;
			userType = USER_TYPE_NO_LOGIN;
		} else if (!TextUtils.isEmpty(user.getBranchCode())) {
			// 员工
			showType = SHOW_TYPE_STAFF;
			userType = USER_TYPE_STAFF;
		} else if ("1".equals(user.getUserType()) ) {
			if("Y".equals(user.getIsValidRecruit())){
				//准代理人
				showType = SHOW_TYPE_PEOPLE;
				userType = USER_TYPE_PEOPLE;
			}else{
				//客户
				showType = SHOW_TYPE_CLENT;
				userType = USER_TYPE_CLINT;
			}
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded()) &&  !user.getEmpNo().startsWith("I")) {
			if("Y".equals(user.getIsValidRecruit())){
				//准代理人
				showType = SHOW_TYPE_PEOPLE;
				userType = USER_TYPE_PEOPLE_10;
			}else{
				// 客户
				showType = SHOW_TYPE_CLENT;
				userType = USER_TYPE_AGENT_H;
			}
		} else if (user != null && "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
				&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
			if("Y".equals(user.getIsValidRecruit())){
				showType = SHOW_TYPE_AGENT;
				userType = USER_TYPE_PEOPLE_10;
			}else{
				showType = SHOW_TYPE_AGENT;
				userType = USER_TYPE_AGENT_I;
			}
		} else {
			if("Y".equals(user.getIsValidRecruit())){
				//准代理人
				showType = SHOW_TYPE_PEOPLE;
				userType = USER_TYPE_PEOPLE;
			}else{
				//客户
				showType = SHOW_TYPE_CLENT;
				userType = USER_TYPE_CLINT;
			}
		}
		// As in refrshLoginData, a "T" number overrides whichever role branch ran above.
		if (user != null && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("T")) {//进入T编制员工判断
			showType = SHOW_TYPE_MULTIVARIATE;
			userType = USER_TYPE_MULTIVARIATE;
		}

	}

	@Override
	public void initData() {
		LorviRelLog.logError("HomepageFragment1-initData()");

		// Sets showType and tab visibility before any fragment is chosen; selecting first would
		// use the multivariate default.
		refrshLoginData();

		// 页签布局缺失时 refrshLoginData 提前返回，此时不切换碎片
		if (findView(R.id.ll_home_staff) == null || findView(R.id.ll_home_agent) == null
				|| findView(R.id.ll_home_people) == null || findView(R.id.ll_home_clent) == null) {
			return;
		}

		selectFragment(showType);
	}

	@Override
	public void initListener() {
		// Tab labels come from initViews, so that must run before this.
		findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
		setOnClick(tv_home_staff);
		setOnClick(tv_home_agent);
		setOnClick(tv_home_clent);
		setOnClick(tv_home_people);
		setOnClick(tv_home_multivariate);

		// Needs accountOp, created in initEventListener, to exist before this runs.
		user = ((MainApplication) getActivity().getApplication()).getUser_2();

		if(user!=null){
			String currentTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String keyInfo="myInfo"+ApplicationSharedPreferences.getLastLoginUserName();
			// Reuses today's cached user when the user-cache setting is on and an entry exists for
			// this login name and date; otherwise it requests fresh info, which arrives as
			// CLIENT_EVENT_GET_MY_INFO_FINISH.
			if(ApplicationSharedPreferences.getHasUserCache(activity)&&DataInfoCache.loadObject(activity,keyInfo,currentTime)!=null){
				application.setUser((User)DataInfoCache.loadObject(activity,keyInfo,currentTime));
			}else{
				accountOp.getMyInfo(user);
			}

			//查询特殊权限接口
			accountOp.getSpecialPermissions();

			//查询内部员工信息
			if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
					&& "Y".equals(user.getIsBinded()) &&  user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
				// This return and the recruit return below also skip the policy-card check, so
				// only the remaining users reach it.
				return;
			} else  if("Y".equals(user.getIsValidRecruit())){
				//则是准代理人不查询内部信息
				return;
			}else{
				if (!TextUtils.isEmpty(user.getMobile())) {
					accountOp.getInsiderInfo(user.getMobile());
				}
			}

			//判断是否需要查询保单卡
			if (ApplicationSharedPreferences.getCatchIsNeedClean(getActivity(),"queryPolicyCardValidity"+ApplicationSharedPreferences.getLastLoginUserName(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
				// Queries only when the stored entry for this login name and today's date calls
				// for it; a successful result writes that entry in actionPerformed.
				accountOp.queryPolicyCardValidity();
			}
		}

	}

	@Override
	public void initEventListener() {
		// Each operation object is wrapped by LocalProxy, and results come back to this fragment
		// through the events it registers for next.
		accountOp = (AccountOpInterface) LocalProxy
				.newInstance(new AccountHttpPostOp(activity, this), activity);
		loginOp = (LoginOpInterface) LocalProxy
				.newInstance(new LoginHttpPostOp(getActivity(), this), getActivity()); // 登录模块代理
		modulesOpInterface = (ModulesOpInterface) LocalProxy.newInstance(new ModulesHttpPostOp(getActivity()),
				getActivity());//查询模板

		EventsHandler.getIntance().registerListener(this);

		// Called after registration so the module results, reported as update-finish events, reach
		// actionPerformed.
		refreshModule();
	}

	/**
	 * Does nothing until the application holds module versions; the version-update event then
	 * retries it. Each module is requested at its current version unless the matching ModuleOp
	 * flag is already set.
	 */
	private void refreshModule() {
		LorviRelLog.logError("refreshModule1");
		// 依次查外部model
		if (application.getModuleVersion() != null) {
			LorviRelLog.logError("refreshModule2");
			hasRequestModule = true;
			//轮播图
			if(!ModuleOp.getIntance().flagHomeTopBanner){
				modulesOpInterface.getResourceModuleDate("homeTopBanner",
						application.getModuleVersion().getHomeTopBanner());
			}
			//弹屏广告
			if (!ModuleOp.getIntance().flagPopupScreenAd) {
				modulesOpInterface.getResourceModuleDate("popupScreenAd",
						application.getModuleVersion().getPopupScreenAd());
			}
			//专员列表
			if (!ModuleOp.getIntance().flagSalemanAlert) {
				modulesOpInterface.getResourceModuleDate("salemanAlert",
						application.getModuleVersion().getSalemanAlert());
			}
			//热销产品
			if (!ModuleOp.getIntance().flagHomeHotProduct) {
				modulesOpInterface.getResourceModuleDate("homeHotProduct",
						application.getModuleVersion().getHomeHotProduct());
			}
			//首页服务
			if(!ModuleOp.getIntance().flagHomeServer){
				modulesOpInterface.getResourceModuleDate("agentServiceItem",
						application.getModuleVersion().getAgentServiceItem());
			}
			//首页产品
			if(!ModuleOp.getIntance().flagHomeProduct){
				modulesOpInterface.getResourceModuleDate("homeProduct",
						application.getModuleVersion().getHomeProduct());
			}
			//首页服务员工
			if(!ModuleOp.getIntance().flagServerItems){
				modulesOpInterface.getResourceModuleDate("serverItems",
						application.getModuleVersion().getServerItems());
			}
		}
	}

	/**
	 * Synchronized so two callers, such as a click and the login event, cannot interleave on the
	 * shared fragmentTransaction field.
	 */
	public synchronized void selectFragment(int index) {
		// The multivariate tab is not a child of the tab container. It toggles layout visibility
		// and the red title background, and returns without a transaction, leaving other tab
		// fragments as they were.
		if (SHOW_TYPE_MULTIVARIATE == index) {
			showBottomBg(index);
			findView(R.id.ll_multivariate).setVisibility(View.VISIBLE);
			view_bg.setBackgroundColor(getResources().getColor(R.color.red));
			findView(R.id.sl_mian_staff_floating).setVisibility(View.GONE);//隐藏浮动布局
			findView(R.id.view_home_clent_title_bg_multivariate).setVisibility(View.VISIBLE);//T员工背景
			return;
		} else {
			findView(R.id.ll_multivariate).setVisibility(View.GONE);
			findView(R.id.sl_mian_staff_floating).setVisibility(View.VISIBLE);//显示浮动布局
			findView(R.id.view_home_clent_title_bg_multivariate).setVisibility(View.GONE);
		}

		// 重新开启一个事物
		fragmentTransaction = getChildFragmentManager().beginTransaction();

		// 改变底部bar背景
		showBottomBg(index);

		// Fields can be null while the child manager still holds tagged fragments from an earlier
		// state; without this step, getFragment would create duplicates.
		restoreTabFragments();

		// 把所有fragment隐藏掉
		hideFragment(index);

		// getFragment creates a missing fragment, so for the four tab types it is never null here;
		// the final else runs only for other indexes.
		if (getFragment(index) != null && getFragment(index).isAdded()) {

			// 如果fragment被添加到activity则显示fragment
			showFragment(index);

		} else if (getFragment(index) != null && !getFragment(index).isAdded()) {

			// A fragment that is not yet added is added under its tag; if the manager already has
			// that tag, the existing entry is shown instead.
			if (fragmentManager.findFragmentByTag(getFragmentTag(index)) == null) {

				/*
				 * 如果没有被添加就去显示fragment View id (可以是layout里面放fragment的容器) fragment
				 * 需要显示fragment tag（可以通过 findFragmentByTag查找Fragment）
				 */

				fragmentTransaction.add(R.id.fl_main_homepage, getFragment(index), getFragmentTag(index))
						.commitAllowingStateLoss();
			} else {

				// 显示fragment
				showFragment(index);
			}
		} else {
			showFragment(index);
		}
		// Cleared so no later code can reuse a transaction that has already been committed.
		fragmentTransaction = null;
	}

	/**
	 * Tags match the names restoreTabFragments searches for; an unknown type gives null.
	 */
	private String getFragmentTag(int showType) {
		String fragmentTag = null;
		switch (showType) {
			case SHOW_TYPE_STAFF:
				fragmentTag = "homepageStaffFragment";
				break;

			case SHOW_TYPE_AGENT:
				fragmentTag = "homepageAgentFragment";
				break;

			case SHOW_TYPE_CLENT:
				fragmentTag = "homepageClentFragment";
				break;

			case SHOW_TYPE_PEOPLE:
				fragmentTag = "peopleExclusiveFragment";
				break;

			case SHOW_TYPE_MULTIVARIATE:
				fragmentTag = "multivariateFragment";
				break;
			default:
				break;
		}
		return fragmentTag;
	}

	/**
	 * Returns null for the multivariate type and any unknown value, which selectFragment handles
	 * before calling this.
	 */
	private Fragment getFragment(int showType) {
		Fragment fragment = null;

		switch (showType) {
			case SHOW_TYPE_STAFF:
				if (homepageStaffFragment == null) {
					homepageStaffFragment = new HomepageStaffFragment();
				}
				fragment = homepageStaffFragment;
				break;

			case SHOW_TYPE_AGENT:
				if (homepageAgentFragment == null) {
					homepageAgentFragment = new HomepageAgentFragment();
				}
				fragment = homepageAgentFragment;
				break;

			case SHOW_TYPE_CLENT:
				if (homepageClentFragment == null) {
					homepageClentFragment = new HomepageClentFragment();
				}
				fragment = homepageClentFragment;
				break;

			case SHOW_TYPE_PEOPLE:
				if (peopleExclusiveFragment == null) {
					peopleExclusiveFragment = new PeopleExclusiveFragment();
				}
				fragment = peopleExclusiveFragment;
				break;
			default:
				break;
		}
		return fragment;
	}

	/**
	 * Recovers each null tab field from the child manager by tag; a tag not found keeps the field
	 * null.
	 */
	private void restoreTabFragments() {
		if (homepageStaffFragment == null) {
			homepageStaffFragment = (HomepageStaffFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_STAFF));
		}
		if (homepageAgentFragment == null) {
			homepageAgentFragment = (HomepageAgentFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_AGENT));
		}
		if (homepageClentFragment == null) {
			homepageClentFragment = (HomepageClentFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_CLENT));
		}
		if (peopleExclusiveFragment == null) {
			peopleExclusiveFragment = (PeopleExclusiveFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_PEOPLE));
		}
	}

	// 显示Fragment
	private void showFragment(int showType) {
		if (showType == SHOW_TYPE_STAFF) {
			fragmentTransaction.show(homepageStaffFragment);
		} else if (showType == SHOW_TYPE_AGENT) {
			fragmentTransaction.show(homepageAgentFragment);
		} else if (showType == SHOW_TYPE_CLENT) {
			fragmentTransaction.show(homepageClentFragment);
		}else if (showType == SHOW_TYPE_PEOPLE) {
			fragmentTransaction.show(peopleExclusiveFragment);
		}
		// Committed even when no fragment matched, which still applies the hides queued by
		// hideFragment. A login-state change reaches here while MainActivity is stopped behind
		// the login screen, so state loss is allowed as for the add above.
		fragmentTransaction.commitAllowingStateLoss();
	}

	// 隐藏Fragment
	private void hideFragment(int showType) {
		// Queues hides only for fragments that exist, are visible and are not the target; the
		// caller's commit applies them.
		if (homepageStaffFragment != null && !homepageStaffFragment.isHidden() && showType != SHOW_TYPE_STAFF) {
			fragmentTransaction.hide(homepageStaffFragment);
		}
		if (homepageAgentFragment != null && !homepageAgentFragment.isHidden() && showType != SHOW_TYPE_AGENT) {
			fragmentTransaction.hide(homepageAgentFragment);
		}
		if (homepageClentFragment != null && !homepageClentFragment.isHidden() && showType != SHOW_TYPE_CLENT) {
			fragmentTransaction.hide(homepageClentFragment);
		}
		if (peopleExclusiveFragment != null && !peopleExclusiveFragment.isHidden() && showType != SHOW_TYPE_PEOPLE) {
			fragmentTransaction.hide(peopleExclusiveFragment);
		}
	}

	/**
	 * 更换底部图标和文字颜色
	 */
	private void showBottomBg(int index) {
		// Resets all five labels first, so exactly one label is bold at 19sp afterwards, or none
		// if the index matches no tab.
		resetBottomBg();
		switch (index) {
		case SHOW_TYPE_STAFF:
			tv_home_staff.setTypeface(Typeface.DEFAULT_BOLD);
			tv_home_staff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			break;
		case SHOW_TYPE_AGENT:
			tv_home_agent.setTypeface(Typeface.DEFAULT_BOLD);
			tv_home_agent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			break;
		case SHOW_TYPE_CLENT:
			tv_home_clent.setTypeface(Typeface.DEFAULT_BOLD);
			tv_home_clent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			break;
		case SHOW_TYPE_PEOPLE:
			tv_home_people.setTypeface(Typeface.DEFAULT_BOLD);
			tv_home_people.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			break;
		case SHOW_TYPE_MULTIVARIATE:
			tv_home_multivariate.setTypeface(Typeface.DEFAULT_BOLD);
			tv_home_multivariate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			break;
		}

	}

	/**
	 * 重置底部按钮背景和文字颜色
	 */
	private void resetBottomBg() {
		tv_home_staff.setTypeface(Typeface.DEFAULT);
		tv_home_staff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_home_agent.setTypeface(Typeface.DEFAULT);
		tv_home_agent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_home_clent.setTypeface(Typeface.DEFAULT);
		tv_home_clent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_home_people.setTypeface(Typeface.DEFAULT);
		tv_home_people.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_home_multivariate.setTypeface(Typeface.DEFAULT);
		tv_home_multivariate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	@Override
	public void onPause() {
		// The cast assumes the host is MainActivity. Time is logged only while the main page is
		// showing, and only if the stored enter-time flag accepts this entry stamp.
		if (MainActivity.SHOW_TYPE_MAIN == ((MainActivity) activity).getShowType()) {
			jumpTime = System.currentTimeMillis();
			if (ApplicationSharedPreferences.getEnterTimeFlag(currentTimp + "")) {
				BehaviorSaveUtils.saveViewInfo(currentTimp, jumpTime, "首页", "homepage", user);
			}
			LorviRelLog.logError("onPause");
		}
		super.onPause();
	}

    @Override
    public void onResume() {
        super.onResume();

        // Stamps the entry time that onPause later reads, and stores it so getEnterTimeFlag and
        // the click log can see it.
        if (MainActivity.SHOW_TYPE_MAIN == ((MainActivity) activity).getShowType()) {
            LorviRelLog.logError("当前type=" + ((MainActivity) activity).getShowType());
            currentTimp = System.currentTimeMillis();
            ApplicationSharedPreferences.setEnterTime(currentTimp + "");
            LorviRelLog.logError("onResume---currentTimp=" + currentTimp);
        }

    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onDestroy() {
    	// Refreshes the banner view before teardown when it was bound.
    	if (mMZBannerView!=null) {
			mMZBannerView.notifyDataSetChanged();
		}
        super.onDestroy();
    }

	/**
	 * 直播测试弹框
	 */
	public void showDialog() {
		// Builds an input dialog from dialog_web_input. It can open a typed address in the browser
		// or start one of two live-room logins with a typed room number.
		final DialogManager dialogManager = new DialogManager(activity);
		final AlertDialog dialog = dialogManager.createCommonDialog(R.layout.dialog_web_input);
		Window window = dialog.getWindow();
		// Clearing this flag lets the dialog's text fields bring up the soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView ok = (TextView) window.findViewById(R.id.id_button_ok);
		TextView cancel = (TextView) window.findViewById(R.id.id_button_cannel);
		final EditText webURL = (EditText) window.findViewById(R.id.id_textview_msg);//网址
		final EditText liveNumber = (EditText) window.findViewById(R.id.id_textview_msg_live);
		TextView testLive = (TextView) window.findViewById(R.id.id_dialog_test_live);
		// One local listener serves all four buttons and holds the dialog so that cancel and ok
		// can dismiss it.
		class ShadeAdapter implements View.OnClickListener {
			AlertDialog popupWindow;

			public ShadeAdapter(AlertDialog popupWindow) {
				this.popupWindow = popupWindow;
			}

			@Override
			public void onClick(View v) {
				int viewId = v.getId();
				String message;
				switch (viewId) {
					// 取消
					case R.id.id_button_cannel: {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						popupWindow = null;
						break;
					}

					// 确定
					case R.id.id_button_ok: {
						String url=webURL.getText().toString();
						// An empty address shows a toast and keeps the dialog open.
						if (TextUtils.isEmpty(url)) {
							message="请输入地址";
							ToastUtil.toast(message);
							break;
						}
						BrowerX5Activity.gotoBrowerX5Activity(activity, url,"3");
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						popupWindow = null;
						break;
					}

					case R.id.id_dialog_test_live: {
						String roomId=liveNumber.getText().toString();
						// An empty room number shows a toast; otherwise the old-style live login
						// starts with fixed account arguments and the dialog stays open.
						if (TextUtils.isEmpty(roomId)) {
							message="请输入直播间号";
							ToastUtil.toast(message);
							break;
						}
						LiveLoginUtils.getInstance().checkToken(
								BaseConstant.POLY_LIVE_USERID,
								BaseConstant.POLY_LIVE_APPSECREET,
								roomId,
								"",
								BaseConstant.POLY_LIVE_APPID,
								false,
								"123",
								0,
								"测试直播间");
						break;
					}
					case R.id.id_dialog_test_new_live: {
						String roomId=liveNumber.getText().toString();
						if (TextUtils.isEmpty(roomId)) {
							message="请输入直播间号";
							ToastUtil.toast(message);
							break;
						}
						LiveLoginUtils.getInstance().checkTokenForInClass(
								BaseConstant.POLY_LIVE_USERID,
								BaseConstant.POLY_LIVE_APPSECREET,
								roomId,
								"",
								BaseConstant.POLY_LIVE_APPID);
						break;
					}
					default:
						break;
				}
			}
		}
		ShadeAdapter shadeAdapter = new ShadeAdapter(dialog);
		ok.setOnClickListener(shadeAdapter);
		cancel.setOnClickListener(shadeAdapter);
		testLive.setOnClickListener(shadeAdapter);
		// 新直播地址测试
		window.findViewById(R.id.id_dialog_test_new_live).setOnClickListener(shadeAdapter);
	}

	/**
	 * 查询保单卡展示弹窗
	 * @param url
	 */
	private void showQueryCardDialog(final String url){
		// Reuses the service popup layout and fills in the policy-card warning text; "变更" opens
		// the returned path under the proxy host prefix.
		final DialogManager dialogManager=new DialogManager(getActivity());
		final AlertDialog dialog=dialogManager.createCommonDialog(R.layout.popup_calling_for_service);
		Window window=dialog.getWindow();
		TextView tvtelinfo=(TextView)window.findViewById(R.id.id_textview_tel_info);
		TextView tvtitleInfo=(TextView)window.findViewById(R.id.id_textview_title_text);
		TextView ok=(TextView)window.findViewById(R.id.id_button_ok);
		TextView cancel=(TextView)window.findViewById(R.id.id_button_cannel);
		cancel.setText("取消");
		ok.setText("变更");
		// Set before any button is pressed, so even a dismissed dialog blocks further ones for
		// this fragment instance.
		isshowFlag=true;
		tvtelinfo.setText("您名下客户的保单证件有效期为空或者已过期,请先进行客户资料变更，更新证件有效期!\n");
		tvtitleInfo.setText("温馨提示");
		class ShadeAdapter implements View.OnClickListener{
			AlertDialog popupWindow;
			public ShadeAdapter(AlertDialog popupWindow){
				this.popupWindow=popupWindow;
			}
			@Override
			public void onClick(View v) {
				int viewId=v.getId();

				switch (viewId) {
					// 取消
					case R.id.id_button_cannel: {
						if(popupWindow!=null){
							popupWindow.dismiss();
						}
						popupWindow=null;
						break;
					}

					// 变更
					case R.id.id_button_ok: {
						// The url from the query result is treated as a path and joined to the
						// proxy host prefix.
						BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD+url, "3");
						if(popupWindow!=null){
							popupWindow.dismiss();
						}
						popupWindow=null;
						break;
					}
					default:
						break;
				}
			}
		}
		ShadeAdapter shadeAdapter=new ShadeAdapter(dialog);
		ok.setOnClickListener(shadeAdapter);
		cancel.setOnClickListener(shadeAdapter);
	}

	@Override
	public int getRootLayoutId() {
		// Layout holding every view and container looked up in initViews and selectFragment.
		return R.layout.activity_main_homepage2;
	}
}
