package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.dynamicmodules.activity.WebViewLoading;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.more.activity.CaptureActivity;
import java.util.Vector;

/**
 * Suppresses the SdCardPath lint check for the whole class, not just one member.
 */
@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener,
                                                             View.OnTouchListener,
                                                             View.OnClickListener,
                                                             AdapterView.OnItemClickListener,
                                                             RadioGroup.OnCheckedChangeListener
{
	/**
	 * Starts null. The handlers in onClickMain and onClickServer pass this field, not this, as the
	 * context, so it must be set before those clicks arrive.
	 */
	public static MainActivity activity = null;

	/**
	 * Non-null only while the message icon's animation is running. The message click clears the
	 * animation and nulls this; showAnimation sets it again.
	 */
	public  Animation shake;

	/**
	 * Holds one of the SHOW_TYPE_* values below, 1 to 5. showBottomBg treats any other value as
	 * the home tab.
	 */
	private int showType = SHOW_TYPE_MAIN;
	private static int SHOW_TYPE_MAIN = 1;    //首页
	private static int SHOW_TYPE_FINANCING = 2; //理财
	private static int SHOW_TYPE_SERVER = 3;   //服务
	private static int SHOW_TYPE_JIFEN = 4;    //积分商城
	private static int SHOW_TYPE_MY = 5;       //我的

	private Animation showAnimation;
	private LinearLayout linearlayoutShare;

	/**
	 * The floating button only ever reads element 0.
	 */
	Vector<com.lorvirel.eb.module.entity.Module> bannerList;
	/**
	 * Cleared when the message list is opened so that showMessage stops showing the new-message
	 * state.
	 */
	private boolean isShowNewMessage;

	/**
	 * Null means no logged-in user. Handlers that need an account send the user to Login2Activity
	 * instead.
	 */
	private User user;
	/**
	 * May be null. The health-advice entry shows a toast rather than opening an empty page.
	 */
	private String healthAdviceUrl;

	/**
	 * 按当前页面高亮底部导航栏
	 */
	private void showBottomBg()
	{
		// Every branch sets all five icons and labels, not just the selected one, so the previous
		// tab's red highlight never lingers.
		if(showType == SHOW_TYPE_MAIN) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home_press);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_FINANCING) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet_press);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_SERVER) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service_press);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_JIFEN) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration_press);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_MY) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine_press);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.RED);
		}

		else {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home_press);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

	}

	private void updateActivity(int showType)
	{
		if(      showType == SHOW_TYPE_MAIN) {

		}
		else if (showType == SHOW_TYPE_FINANCING) {

		}
		else if (showType == SHOW_TYPE_SERVER) {

		}
		else if (showType == SHOW_TYPE_JIFEN) {

		}
	}

	/**
	 * Click dispatch for the home page. The five bottom-bar ids are repeated in every onClick*
	 * handler so tab switching works from whichever page is showing.
	 */
	private void onClickMain(View v)
	{
		switch (v.getId()) {
			case R.id.id_imageview_main_menu:
				showMenuPopWindow(v);
				break;
			case R.id.id_imageview_main_message:
				gotoPullMessageListActivity(this);
				// The flag must be cleared before showMessage runs so the refresh sees no pending
				// message.
				isShowNewMessage = false;
				showMessage();
				// The animation uses fill-after and holds its last frame, so it has to be cleared
				// explicitly. Nulling shake makes a later click skip this block.
				if (shake != null) {
					findViewById(R.id.id_imageview_main_message).clearAnimation();
					shake = null;
				}
				break;
			// Home products are numbered 1 to 4, matching the order of the image views.
			case R.id.id_imageview_product_01:
				hdlrHomeProductOnclick(1);
				break;
			case R.id.id_imageview_product_02:
				hdlrHomeProductOnclick(2);
				break;
			case R.id.id_imageview_product_03:
				hdlrHomeProductOnclick(3);
				break;
			case R.id.id_imageview_product_04:
				hdlrHomeProductOnclick(4);
				break;
			// Needs a logged-in user. If the banner list is empty or its first run URL is null,
			// the click does nothing.
			case R.id.iv_main_floating:
				if (user != null) {
					if (bannerList != null && bannerList.size() > 0
							&& bannerList.get(0).getModuleRunUrl() != null) {
						// The raw module URL passes through getUrlReplaceSpecChars before it is
						// opened.
						String url = ServerUrlList.getUrlReplaceSpecChars(bannerList.get(0).getModuleRunUrl());
						ModuleUrlActivity.gotoModuleUrlActivity(activity, url, 0);
					}
				} else {
					Login2Activity.gotoLogin2Activity(activity);
				}
				break;
			// The mask and its goto button do the same thing: open the scanner with "isFirstOpen",
			// then hide the mask so it stops covering the page.
			case R.id.rl_main_mask:
				CaptureActivity.gotoCaptureAcitvity(activity,"isFirstOpen");
				findViewById(R.id.rl_main_mask).setVisibility(View.GONE);
				break;
			case R.id.iv_main_mask_goto:
				CaptureActivity.gotoCaptureAcitvity(activity,"isFirstOpen");
				findViewById(R.id.rl_main_mask).setVisibility(View.GONE);
				break;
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
	/**
	 * Loads a fresh Animation on every call. reset() starts it from the beginning, and fill-after
	 * keeps the final frame once it ends. Storing it in shake lets the message click stop it.
	 */
	private void showAnimation(){
		shake = AnimationUtils.loadAnimation(activity, R.anim.anim);
		shake.reset();
		shake.setFillAfter(true);
		findViewById(R.id.id_imageview_main_message).startAnimation(shake);
	}
	
	private void onClickFinancing(View v)
	{
		switch (v.getId()) {
			case R.id.tv_main_guide:
				// A fixed page opened with no login check. It uses the same last argument, 2, as
				// the health-advice page, while the login-built URLs below pass 0.
				WebViewLoading.gotoWebViewLoading(this, "http://g.eqxiu.com/s/HB18rRoW?eqrcode=1", 2);
				break;
			// Each health entry below follows one pattern: it requires a user, checks the per-user
			// health-data flag, then opens getLoginUrl with its own path. If the flag is false, it
			// shows a toast and navigates nowhere.
			case R.id.registration:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/fastorder/hospital");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.inquiry_online:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/my/bconsult/ask");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.disease_myself:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/guide/body");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.disease_library:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/guide/disease");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			// The only health entry that needs no login. It depends only on healthAdviceUrl having
			// been set.
			case R.id.advisory_health:
				if (healthAdviceUrl != null) {
					WebViewLoading.gotoWebViewLoading(this, healthAdviceUrl, 2);
				} else {
					ToastUtil.toast(this, "您的网络不稳，资源更新失败，请稍后重试！");
				}
				break;
			case R.id.assessment_health:
				if (user != null) {
					boolean hasLoadHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoadHealthData) {
						String url = getLoginUrl(user, "/business/health/assement/index");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.record_health:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/my/profile");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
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

	/**
	 * Handles the share panel and the bottom bar on this page. Here the financing button calls
	 * showActivityProduct, where the other handlers call showActivityFinaning.
	 */
	private void onClickProduct(View v)
	{
		switch (v.getId()) {
			case R.id.id_imageview_share_wx:
				shareToWxFriends();
				break;
			case R.id.id_imageview_share_friends:
				shareToWx();
				break;
			case R.id.id_imageview_share_sms:
				shareToSms();
				break;
			case R.id.id_imageview_share_qq:
				shareToQq();
				break;
			case R.id.id_textview_share_cancel:
				// INVISIBLE hides the share panel but keeps its layout space.
				linearlayoutShare.setVisibility(View.INVISIBLE);
				break;
			case R.id.id_linearlayout_button_main:
				showActivityMain();
				break;
			case R.id.id_linearlayout_button_financing:
				showActivityProduct();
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

	/**
	 * Click dispatch for the service page.
	 */
	private void onClickServer(View v)
	{
		switch (v.getId()) {
			// The scanner needs a logged-in user. It is opened with an empty string, unlike the
			// "isFirstOpen" used by the home-page mask.
			case R.id.imageview_qr_code:
				if (user != null)
					CaptureActivity.gotoCaptureAcitvity(activity, "");
				else
					Login2Activity.gotoLogin2Activity(activity);
				break;
			// Service tiles are numbered 1 to 20 to match their layout ids. hdlrServerOnclick
			// receives that number.
			case R.id.id_linearlayout_server1:
				hdlrServerOnclick(1);
				break;
			case R.id.id_linearlayout_server2:
				hdlrServerOnclick(2);
				break;
			case R.id.id_linearlayout_server3:
				hdlrServerOnclick(3);
				break;
			case R.id.id_linearlayout_server4:
				hdlrServerOnclick(4);
				break;
			case R.id.id_linearlayout_server5:
				hdlrServerOnclick(5);
				break;
			case R.id.id_linearlayout_server6:
				hdlrServerOnclick(6);
				break;
			case R.id.id_linearlayout_server7:
				hdlrServerOnclick(7);
				break;
			case R.id.id_linearlayout_server8:
				hdlrServerOnclick(8);
				break;
			case R.id.id_linearlayout_server9:
				hdlrServerOnclick(9);
				break;
			case R.id.id_linearlayout_server10:
				hdlrServerOnclick(10);
				break;
			case R.id.id_linearlayout_server11:
				hdlrServerOnclick(11);
				break;
			case R.id.id_linearlayout_server12:
				hdlrServerOnclick(12);
				break;
			case R.id.id_linearlayout_server13:
				hdlrServerOnclick(13);
				break;
			case R.id.id_linearlayout_server14:
				hdlrServerOnclick(14);
				break;
			case R.id.id_linearlayout_server15:
				hdlrServerOnclick(15);
				break;
			case R.id.id_linearlayout_server16:
				hdlrServerOnclick(16);
				break;
			case R.id.id_linearlayout_server17:
				hdlrServerOnclick(17);
				break;
			case R.id.id_linearlayout_server18:
				hdlrServerOnclick(18);
				break;
			case R.id.id_linearlayout_server19:
				hdlrServerOnclick(19);
				break;
			case R.id.id_linearlayout_server20:
				hdlrServerOnclick(20);
				break;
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

	/**
	 * Share and bottom-bar handling here is the same as onClickProduct, except that the financing
	 * button calls showActivityFinaning.
	 */
	private void onClickJifen(View v)
	{
		switch (v.getId()) {
			case R.id.id_imageview_share_wx:
				shareToWxFriends();
				break;
			case R.id.id_imageview_share_friends:
				shareToWx();
				break;
			case R.id.id_imageview_share_sms:
				shareToSms();
				break;
			case R.id.id_imageview_share_qq:
				shareToQq();
				break;
			case R.id.id_textview_share_cancel:
				linearlayoutShare.setVisibility(View.INVISIBLE);
				break;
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
}
