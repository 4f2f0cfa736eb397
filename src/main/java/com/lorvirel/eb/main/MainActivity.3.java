package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.share.GetShareInfoEvent;
import com.lorvirel.eb.base.update.AppUpdateCheckEvent;
import com.lorvirel.eb.checklogin.CheckLoginEvent;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.pullmessage.evnet.PullNewMessageEvent;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.view.AutoTextView;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.customermanagement.ClerkUserInfoActivity;
import com.lorvirel.eb.customermanagement.ClientUserInfoActivity;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.login.LoginOpInterface;
import com.lorvirel.eb.mainhealth.PackageOrderEvent;
import com.lorvirel.eb.module.entity.MainModule;
import com.lorvirel.eb.module.web.event.ModuleUpdateFinishEvent;
import com.lorvirel.eb.more.activity.ShowQRcodeActivity;
import com.lorvirel.eb.more.activity.ShowSpecQRcodeShareActivity;
import com.lorvirel.eb.product.entity.BuyerInfo;
import com.lorvirel.eb.product.entity.Product;
import com.lorvirel.eb.product.event.GetMyMoneyListEvent;
import com.lorvirel.eb.product.event.GetRevenueInfoEvent;
import com.lorvirel.eb.product.parse.GetMyMoneyListRspinfo;
import com.lorvirel.eb.signin.SignIn;
import com.lorvirel.eb.signin.SignInEvent;
import com.lorvirel.eb.signin.SignInQueryEvent;
import com.lorvirel.eb.wxpay.WxPayFinishEvent;
import com.lorvirel.eb.wxpay.WxShareFinishEvent;
import java.util.List;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener, View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Several handlers use this as the toast context. It is null until assigned.
	 */
	public static MainActivity activity = null;
	BuyerInfo universalInsBuyerInfo;
	BuyerInfo insuranceInBuyerInfo;
	List<Product> myFinanintProductList;
	
	/**
	 * Page type codes 1 to 5. showType selects both the click handler and the listener set to
	 * register.
	 */
	private static int SHOW_TYPE_MAIN = 1;
	private static int SHOW_TYPE_FINANCING = 2;
	private static int SHOW_TYPE_SERVER = 3;
	private static int SHOW_TYPE_JIFEN = 4;
	private static int SHOW_TYPE_MY = 5;
	//当前显示的activity内容
	private int showType = SHOW_TYPE_MAIN; 
	private User user;
	MainApplication mainApplication;
	private LoginOpInterface loginOp;
	private ViewFlipper adFlipper = null;//广告栏
	private boolean preEntryPolicy=false;
	private WebView mWebView = null;
	private ViewFlipper healthAdFlipper = null;//体检广告栏
    
	private AutoTextView healthAdvice;//健康建议

	// 手势操作相关
    private GestureDetector mGestureDetector;
   
    private LinearLayout linearlayoutShare;//分享按钮操作界面
    public String appUrl=null;
    public String updateContent=null;
    public int serverVersion=0;
    public String versionName;
   
    private ImageView img_floating;//浮标图标
    
    private boolean isShowNewMessage;//是否显示消息提醒
    
    private void onClickMy(View v) {
    	switch (v.getId()) {
    	case R.id.id_imageview_main_message:{
    		gotoPullMessageListActivity(this);
			// The flag is cleared before showMessage() so the redraw reads false.
			isShowNewMessage = false;
			showMessage();
			break;
    	}
		// A missing user goes to login. User type "1" opens client info, "2" opens clerk info, and
		// any other type gets the login toast.
		case R.id.id_imageview_user_head: {
			if (user != null) {
				if ("1".equals(user.getUserType())) {
					ClientUserInfoActivity.gotoActivity(this);
				} else if ("2".equals(user.getUserType())) {
					ClerkUserInfoActivity.gotoActivity(this);
				} else {
					ToastUtil.toast(activity, "对不起，请先登录");
				}
			}else {
				Login2Activity.gotoLoginActivity(this);
			}
			break;
		}
		case R.id.id_textview_no_login: {
			hdlrLoginButtonOnclick();
			break;
		}
		case R.id.linearlayout_login_info: {
			if("1".equals(user.getUserType())){
				ClientUserInfoActivity.gotoActivity(this);
			}else if("2".equals(user.getUserType())){
				ClerkUserInfoActivity.gotoActivity(this);
			}else {
				ToastUtil.toast(activity, "对不起，请先登录");
			}
			break;
		}
		case R.id.imageview_qr_code:{
			ShowQRcodeActivity.gotoShowQRCodeActivity(activity, "my_qr_code");
			break;
		}
		case R.id.id_linearlayout_button_main:
			showActivityMain();
			break;
		case R.id.id_linearlayout_button_financing:
			showActivityFinaning();
			break;
		case R.id.id_linearlayout_button_servers:
			showActivityServer();
			break;
		case R.id.id_linearlayout_button_integral:
			showActivityJifen();
			break;
		case R.id.id_linearlayout_button_my:
			showActivityMy();
			break;
		default:
			break;
		}
	}
    
	@Override
	public void onClick(View v) {
		//设置非跳转到保单的click事件
		preEntryPolicy=false;
		
		// Clicks are routed by the page currently shown, not by the view alone, because the same
		// tab ids are registered on every page. Any unknown showType falls back to the main
		// handler.
		if (showType == SHOW_TYPE_MAIN) {
			onClickMain(v);
		}else if (showType == SHOW_TYPE_FINANCING) {
			onClickFinancing(v);
		}else if (showType == SHOW_TYPE_SERVER) {
			onClickServer(v);
		}else if (showType == SHOW_TYPE_JIFEN) {
			onClickJifen(v);
		}else if (showType == SHOW_TYPE_MY) {
			onClickMy(v);
		} else {
			onClickMain(v);
		}
	}
	
	/**
	 * Dispatches on the numeric event type. Each case casts to its matching event class, so
	 * pairing a type code with another class throws ClassCastException.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		/**
		 * 错误事件
		 */
		case 0:{
			// The waiting dialog is closed first so it does not stay over the error handling.
			waitClose();
			ErrorEvent errorEvent = (ErrorEvent) e;
			ErrorEvent.handlerErrorEvent(this,errorEvent.getErrorCode(),errorEvent.getErrorMsg());
			break;
		}
		/**
		 * 微信支付完成事件
		 * */
		case 6:{
			WxPayFinishEvent wxEvent = (WxPayFinishEvent) e;
			// The payment result is passed to the page's wxPayResult script only on the financing
			// or jifen page. On other pages it is dropped.
			if((showType == SHOW_TYPE_FINANCING || showType == SHOW_TYPE_JIFEN) && mWebView != null) {
				mWebView.loadUrl("javascript:wxPayResult('"+wxEvent.code+"','"+wxEvent.msg+"')");
			}
			break;
		}
		/**
		 * 微信分享完成事件
		 * */
		case 7:{
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			LorviRelLog.logError("WX_SHARE_FINISH_EVENT"+wxShareFinishEvent.code+"");
			if(mWebView != null) {
				// A code of 0 counts as success. The share panel is hidden only on success and
				// stays open after a failure.
				if(wxShareFinishEvent.code == 0){
					ToastUtil.toast(activity, "微信分享成功");
					mWebView.loadUrl("javascript:wxShareResult('1')");
					linearlayoutShare.setVisibility(View.INVISIBLE);
				}else {
					ToastUtil.toast(activity, "微信分享失败");
					mWebView.loadUrl("javascript:wxShareResult('0')");
				}
			}
			break;
		}
		/*
		 * 获得消息列表完成
		 * */
		case 10003:{
			PullNewMessageEvent pullNewMessageEvent=(PullNewMessageEvent)e;
			if (pullNewMessageEvent.pullMessage!=null) {
				// A message with what = 8 is sent to the handler only when a message was pulled. A
				// null result posts nothing.
				Message msg = new Message();
				msg.what = 8;
				handler.sendMessage(msg);
			}
			break;
		}
		/**
		 * 产品信息套餐预订单提交返回事件
		 */
		case 106: {
			PackageOrderEvent orderEvent = (PackageOrderEvent) e;
			Log.i("sino", "PackageOrderEvent:code="+orderEvent.statusCode+",response="+orderEvent.responseCode);
			// Only HTTP 200 touches the saved flag. A response code of "0" or "2" marks the health
			// data as loaded for this user, and any other code clears it so the order is sent
			// again next time. A non-200 status leaves the flag unchanged and only shows a toast.
			if (200 == orderEvent.statusCode) {
				if("0".equals(orderEvent.responseCode)||"2".equals(orderEvent.responseCode)){
					//订单提交成功或已经提交
					ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), true);
				}else {
					//订单提交失败，下次进入重新提交
					ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), false);
				}
			}else {
				//数据加载失败
				ToastUtil.toast(MainActivity.this, "对不起 您的网络不稳！退出后重新进入。");
			}
			break;
		}
		//判断用户是否从其他设备登录
		case 105:{
			CheckLoginEvent events = (CheckLoginEvent) e;
			Log.i("sino", "CheckLoginEvent=="+"error"+events.error+","+"status="+events.status);
			// A forced logout happens only when error is "0" and status is "Y". loginOut is called
			// with the user id before the application's user is set to null, and the user field of
			// this activity is not cleared here.
			if ("0".equals(events.error)) {
				if ("Y".equals(events.status)) {
					Toast.makeText(this, "对不起！您的账号在其他设备登录，您被迫下线。", Toast.LENGTH_LONG).show();
					loginOp.loginOut(user.getUserId());
					ApplicationSharedPreferences.setLastLoginUserPassword("");
					mainApplication.setUser(null);
					CookieUtil.clearCookie();
					PatternUnLockerServer.stopPatternUnLockerServer(this);
					Login2Activity.gotoLogin2Activity(this);
				} else {
					System.out.println("正常登录");
				}
			}
			break;
		}
		/*
		 * 获取分享信息完成
		 */
		case 5:{
			// A null share content closes the waiting dialog and only shows "加载失败".
			waitClose();
			GetShareInfoEvent event=(GetShareInfoEvent)e;
			ShareContent shareContent = event.shareContent;
			if(shareContent != null){
				ShowSpecQRcodeShareActivity.gotoActivity(MainActivity.this,shareContent);
			}else {
				ToastUtil.toast(MainActivity.this, "加载失败");
			}
			break;
		}
		/*
		 * 新版本检测回调
		 */
		case 101:{
			AppUpdateCheckEvent appCheckEvent=(AppUpdateCheckEvent) e;
			AppEnvironment.getIntance(this);
			appUrl=appCheckEvent.getUrl();
			serverVersion = appCheckEvent.getVersion();
			updateContent=appCheckEvent.getContent();
			versionName = appCheckEvent.getVersionName();
			// The update fields are stored before either dialog opens. A flag of 1 shows the
			// forced-update dialog and 0 shows the optional one; any other flag only stores the
			// fields.
			if (appCheckEvent.getFlag() == 1) {
				showAppMustUpdateDialog();
			} else if (appCheckEvent.getFlag() == 0) {
				showAppNeedUpdateDialog();
			}
			break;
		}
		case 6028: {
			ModuleUpdateFinishEvent e1 = (ModuleUpdateFinishEvent) e;
			MainModule mainModule = e1.mainModule;
			if (mainModule != null) {
				updateActivityView(mainModule);
			}
			break;
		}
		/*
		 * 获取汇总信息
		 */
		case 1009: {
			GetRevenueInfoEvent event = (GetRevenueInfoEvent) e;
			// A finType of "U" fills universalInsBuyerInfo and "F" fills insuranceInBuyerInfo.
			// Other types are ignored.
			if (event != null && event.rspinfo != null) {
				if ("U".equals(event.rspinfo.buyerInfo.getFinType())) {
					universalInsBuyerInfo = event.rspinfo.buyerInfo;
				} else if ("F".equals(event.rspinfo.buyerInfo.getFinType())) {
					insuranceInBuyerInfo = event.rspinfo.buyerInfo;
				}
			}
			break;
		}
		/*
		 * 我的产品
		 */
		case 1008: {
			GetMyMoneyListEvent getMyMoneyListEvent = (GetMyMoneyListEvent) e;

			if (getMyMoneyListEvent != null && getMyMoneyListEvent.rspinfo != null) {
				// The product list is replaced only when error is 0, and a null list is stored as
				// it is.
				if (((GetMyMoneyListRspinfo) getMyMoneyListEvent.rspinfo).error == 0) {
					myFinanintProductList = getMyMoneyListEvent.rspinfo.productList;
					if (showType == SHOW_TYPE_FINANCING) {
						if (getMyMoneyListEvent.rspinfo.productList != null) {
							getMyMoneyListEvent.rspinfo.productList.size();
						}
					}
				}
			}
			break;
		}
		/*
		 * 签到
		 */
		case 3018: {
			SignInEvent event = (SignInEvent) e;
			String flag = event.getFlag();
			// Sign-in results are ignored while no user is held.
			if (user != null) {
				if (flag.equals("Y")) {
					SignIn signIn = SignIn.getIntance(user, this);
					signIn.setSignInState(true);
					String nextPoint = event.getNextPoint();
					user.setSignInState(true);
					// A missing next point is stored as 0. A non-numeric value makes
					// Integer.valueOf throw NumberFormatException before anything else is updated.
					if (nextPoint == null) {
						signIn.setNextPoint(0);
						user.setNextPoint(0);
					} else {
						signIn.setNextPoint(Integer.valueOf(nextPoint));
						user.setNextPoint(Integer.valueOf(nextPoint));
					}
					// The login info is redrawn only when the "my" page is visible; other pages
					// pick up the state later.
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				} else {
					// A failed sign-in shows a toast. A failed sign-in query below only resets the
					// state silently.
					user.setSignInState(false);
					Toast.makeText(this, "签到失败", Toast.LENGTH_SHORT).show();
					SignIn signIn = SignIn.getIntance(user, this);
					signIn.setSignInState(false);
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				}
			}
			break;
		}
		/*
		 * 签到信息查询
		 */
		case 3019: {
			SignInQueryEvent event = (SignInQueryEvent) e;
			String flag = event.getFlag();
			if (user != null) {
				if (flag.equals("Y")) {
					SignIn signIn = SignIn.getIntance(user, this);
					String nextPoint = event.getNextPoint();
					user.setSignInState(true);
					if (nextPoint == null) {
						signIn.setNextPoint(0);
						user.setNextPoint(0);
					} else {
						signIn.setNextPoint(Integer.valueOf(nextPoint));
						user.setNextPoint(Integer.valueOf(nextPoint));
					}
					signIn.setSignInState(true);
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				} else {
					user.setSignInState(false);
					SignIn signIn = SignIn.getIntance(user, this);
					signIn.setSignInState(false);
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * On the main page only the section named by the module is redrawn. The server and "my" pages
	 * are rebuilt for any module name, and the financing and jifen pages ignore module updates.
	 */
	private synchronized void updateActivityView(MainModule mainModule) {
		String mainModuleName = mainModule.getMainModuleName();
		if (showType == SHOW_TYPE_MAIN) {
			if ("homeBtmBanner".equals(mainModuleName)){
				showBtFloating();
			}else if ("homeTopBanner".equals(mainModuleName)) {
				showHomeTopBannerAd();
				showHomeTopBannerAdTab();
			}else if ("homeHotProduct".equals(mainModuleName)) {
				showHomeHotProduct();
			}else if ("homeProduct".equals(mainModuleName)) {
				showHomeProduct();
			}else if ("homeServer".equals(mainModuleName)) {
				showHomeService();
			}
		} else if (showType == SHOW_TYPE_SERVER) {
			showServerLinearLayout();
		} else if (showType == SHOW_TYPE_MY) {
			showMyLayout();
		}
	}
	//注册主页点击事件
	private void regisiterClickEventMain() {
		findViewById(R.id.id_imageview_main_menu).setOnClickListener(this);
		findViewById(R.id.id_imageview_main_message).setOnClickListener(this);
        ((GridView)findViewById(R.id.gridview_service)).setOnItemClickListener(this);
        findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        // Gesture detection手势监听
        mGestureDetector = new GestureDetector(this, new DefaultGestureListener());
        findViewById(R.id.sl_mian_floating).setOnTouchListener(this);
        // 轮换广告事件
        adFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_ad);
        adFlipper.setOnTouchListener(this);
		// 让机器记住需要长按
		adFlipper.setLongClickable(true);
		adFlipper.setClickable(true);
		
		//找到浮标显示图片设置点击事件
		img_floating = (ImageView) findViewById(R.id.iv_main_floating);
		img_floating.setOnClickListener(this);
		//浮标引导页
		findViewById(R.id.rl_main_mask).setOnClickListener(this);
		findViewById(R.id.iv_main_mask_goto).setOnClickListener(this);
	}
	
	//注册我的健康界面点击事件
	private void regisiterClickEventHealths() {
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        findViewById(R.id.tv_main_guide).setOnClickListener(this);
        
		// 轮换广告事件
        healthAdFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_health_ad);
        healthAdFlipper.setOnTouchListener(this);
		// 让机器记住需要长按
        healthAdFlipper.setLongClickable(true);
        healthAdFlipper.setClickable(true);
        healthAdvice = (AutoTextView) findViewById(R.id.at_health_advice);
		// 添加页面点击监听
		findViewById(R.id.inquiry_online).setOnClickListener(this);//在线问诊
		findViewById(R.id.registration).setOnClickListener(this);//在线挂号
		findViewById(R.id.disease_myself).setOnClickListener(this);//疾病自测
		findViewById(R.id.disease_library).setOnClickListener(this);//疾病库
		findViewById(R.id.advisory_health).setOnClickListener(this);//健康咨询
		findViewById(R.id.assessment_health).setOnClickListener(this);//体检评估
		findViewById(R.id.record_health).setOnClickListener(this);//我的病历
	}
	
	//注册健康服务点击事件
	private void regisiterClickEventServer() {
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        
        findViewById(R.id.imageview_qr_code).setOnClickListener(this);
	}
	
	//注册积分界面点击事件
	private void regisiterClickEventJifen() {
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        findViewById(R.id.id_textview_share_cancel).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_qq).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_sms).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);
	}
	
	//注册我的界面点击事件
	private void regisiterClickEventMy() {
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        
        findViewById(R.id.id_imageview_main_message).setOnClickListener(this);
        findViewById(R.id.id_textview_no_login).setOnClickListener(this);
        findViewById(R.id.imageview_qr_code).setOnClickListener(this);
        findViewById(R.id.linearlayout_login_info).setOnClickListener(this);
        findViewById(R.id.id_imageview_user_head).setOnClickListener(this);
        
	}
	
	
	//注册页面点击事件
	private void regisiterClickEvent() {
		if (showType == SHOW_TYPE_MAIN) {
			regisiterClickEventMain();
		}else if (showType == SHOW_TYPE_FINANCING) {
			// The financing page type registers the listeners of the health page.
			regisiterClickEventHealths();
		}else if (showType == SHOW_TYPE_SERVER) {
			regisiterClickEventServer();
		}else if (showType == SHOW_TYPE_JIFEN) {
			regisiterClickEventJifen();
		}else if (showType == SHOW_TYPE_MY) {
			regisiterClickEventMy();
		}else {
			regisiterClickEventMain();
		}
	}
	
	/**
	 * The intent carries no new-task flag, so the context passed in should be an activity.
	 */
	public static void gotoMainActivity(Context context) {
		Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
	}
	// 加载主页显示
	private void showActivityMain() {
		// Does nothing if the main page is already showing, so tapping the main tab again does not
		// reload it.
		if (showType != SHOW_TYPE_MAIN) {
			showType = SHOW_TYPE_MAIN;
			//当前工作视图
	        setSpecTypeContentView(showType);
	        regisiterClickEvent();
	        
	        showHomeTopBannerAd();
	        showHomeTopBannerAdTab();
	        
			showHomeService();
			showHomeProduct();
			showHomeHotProduct();
			
			showBtFloating();
			showBottomBg();
			showMessage();
			showPopupScreen();
		}
	}
}
