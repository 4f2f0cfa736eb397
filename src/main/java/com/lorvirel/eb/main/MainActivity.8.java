package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.view.AutoTextView;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.tencent.mm.sdk.modelpay.PayReq;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements
		 ActionEventListener, View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	private static int SHOW_TYPE_FINANCING = 2;
	private static int SHOW_TYPE_JIFEN = 4;

	private User user;

	private int showType = SHOW_TYPE_MAIN;

	private ViewFlipper adFlipper = null;
	private ViewFlipper bannerFlipper = null;
	private ViewFlipper healthAdFlipper = null;
	private boolean adNeedFlipper = false;
	private boolean bannerNeedFlipper = false;
	private boolean healthAdNeedFlipper = false;

	private AdFlipperHandler adFlipperHandler;
	private HealthAdFlipperHandler HealthAdFlipperHandler;
	private HealthAdviceHandler HealthAdviceHandler;

	public static MainActivity activity = null;
	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private ShareContent shareQQ = null;
	private ShareContent shareSMS = null;

	private AutoTextView healthAdvice;

	private int healthCount = 1;
	
	public class DefaultGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			try {
				if (adFlipper != null && adNeedFlipper) {
					Vector<Module> ads = ModuleOp.getIntance().getHomeTopBanner(activity);
					int currPage = adFlipper.getDisplayedChild();
					// The displayed child index is used as an index into the module list, so the
					// flipper's children must be in the same order as getHomeTopBanner returns
					// them.
					Module ad = ads.elementAt(currPage);
					ModuleOp.moduleRun(activity, ad, user);
				}

				if (healthAdFlipper != null && healthAdNeedFlipper) {
					Vector<Module> ads = ModuleOp.getIntance().getHealthTopBanner(activity);
					int currPage = healthAdFlipper.getDisplayedChild();
					Module ad = ads.elementAt(currPage);
					ModuleOp.moduleRun(activity, ad, user);
				}

				if (bannerFlipper != null && bannerNeedFlipper) {
					int currPage = bannerFlipper.getDisplayedChild();
					View view = bannerFlipper.getChildAt(currPage);
					// The banner flipper's children carry their Module as the view tag.
					Module bannerModule = (Module) view.getTag();
					ModuleOp.moduleRun(MainActivity.activity, bannerModule, user);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return false;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (adFlipper != null && adNeedFlipper) {
				// A positive x means a left-to-right swipe, which shows the previous child. Zero
				// or negative shows the next one.
				int x = (int) (e2.getX() - e1.getX());
				if (x > 0) {
					adFlipper.setInAnimation(activity,
							R.anim.push_right_in);
					adFlipper.setOutAnimation(activity,
							R.anim.push_right_out);
					adFlipper.showPrevious();
				} else {
					adFlipper.setInAnimation(activity,
							R.anim.push_left_in);
					adFlipper.setOutAnimation(activity,
							R.anim.push_left_out);
					adFlipper.showNext();
				}
				showHomeTopBannerAdTab();
			}
			// Each need-flip flag is cleared after any fling, whether or not that flipper moved,
			// so it must be set again before the next fling applies.
			adNeedFlipper = false;

			if (healthAdFlipper != null && healthAdNeedFlipper) {
				int x = (int) (e2.getX() - e1.getX());
				if (x > 0) {
					healthAdFlipper.setInAnimation(activity,
							R.anim.push_right_in);
					healthAdFlipper.setOutAnimation(activity,
							R.anim.push_right_out);
					healthAdFlipper.showPrevious();
				} else {
					healthAdFlipper.setInAnimation(activity,
							R.anim.push_left_in);
					healthAdFlipper.setOutAnimation(activity,
							R.anim.push_left_out);
					healthAdFlipper.showNext();
				}
				showHealthTopBannerAdTab();
			}
			healthAdNeedFlipper = false;
			if (bannerFlipper != null && bannerNeedFlipper) {
				int x = (int) (e2.getX() - e1.getX());
				if (x > 0) {
					bannerFlipper.setInAnimation(activity,
							R.anim.push_right_in);
					bannerFlipper.setOutAnimation(activity,
							R.anim.push_right_out);
					bannerFlipper.showPrevious();
				} else {
					bannerFlipper.setInAnimation(activity,
							R.anim.push_left_in);
					bannerFlipper.setOutAnimation(activity,
							R.anim.push_left_out);
					bannerFlipper.showNext();
				}
			}
			bannerNeedFlipper = false;
			// Returning true consumes the fling.
			return true;
		}

		public void onShowPress(MotionEvent e) {
			Log.i("sino", "onShowPress");
		}

		/**
		 * Returning true from onDown lets GestureDetector keep delivering the later tap and fling
		 * callbacks for this gesture.
		 */
		public boolean onDown(MotionEvent e) {
			return true;
		}

		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	class HealthAdFlipperHandler extends Handler {

		public void handleMessage(Message msg) {
			// Auto-advance runs only on the financing page, and always moves forward with the
			// left-push animation.
			if (showType == SHOW_TYPE_FINANCING) {
				healthAdFlipper.setInAnimation(activity,
						R.anim.push_left_in);
				healthAdFlipper.setOutAnimation(activity,
						R.anim.push_left_out);
				healthAdFlipper.showNext();
				showHealthTopBannerAdTab();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	class HealthAdviceHandler extends Handler {
		public void handleMessage(Message msg) {
			// Timer ticks are ignored unless the financing page is showing, so advice only rotates
			// while it is visible.
			if (showType == SHOW_TYPE_FINANCING) {
				healthAdvice.next();
				// Rotation rule: with n > 1 modules, show index healthCount, then increment it,
				// and wrap to 0 once it reaches n. For example, with 3 modules and a count of 1,
				// the order is 1, 2, 0, 1, and so on. healthAds must hold at least one module.
				if(healthAds.size()>1){
					if (healthCount < healthAds.size()) {
						String moduleName = healthAds.elementAt(healthCount).getModuleName();
						String moduleRunUrl = healthAds.elementAt(healthCount).getModuleRunUrl();
						healthAdvice.setText(moduleName);
						healthAdviceUrl = moduleRunUrl;
						healthCount++;
					}else{
						healthCount=0;
						String moduleName = healthAds.elementAt(healthCount).getModuleName();
						String moduleRunUrl = healthAds.elementAt(healthCount).getModuleRunUrl();
						healthAdvice.setText(moduleName);
						healthAdviceUrl = moduleRunUrl;
						healthCount++;
					}
				}else{
					// A single module is shown again on every tick, and healthCount is left
					// unchanged.
					healthAdvice.setText(healthAds.elementAt(0).getModuleName());
					healthAdviceUrl = healthAds.elementAt(0).getModuleRunUrl();
				}
			}
		}
	}

	/**
	 * Timer tasks run off the UI thread, so they only post a message and leave the view changes to
	 * the handler.
	 */
	class MyTimerTask extends TimerTask {
		public void run() {
			adFlipperHandler.sendEmptyMessage(1);
		}
	}

	class MyHealthTimerTask extends TimerTask {
		public void run() {
			HealthAdFlipperHandler.sendEmptyMessage(2);
		}
	}

	class MyAdviceHealthTimerTask extends TimerTask {
		public void run() {
			HealthAdviceHandler.sendEmptyMessage(3);
		}
	}

	Vector<Module> healthAds;
	private String healthAdviceUrl;
	
	private final class ServerHtmlJsInterface {

		private LinearLayout linearLayout;

		public ServerHtmlJsInterface(LinearLayout linearLayout) {
			super();
			this.linearLayout = linearLayout;
		}

		public int getStepAmount() {
			// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
			// The key is today's date in the default time zone, e.g. "2024-01-05".
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date());
			int currentStep = ApplicationSharedPreferences.getCurrentStep(date);
			return currentStep;
		}

		public int showType() {
			// Returns 1 on the points page and 0 for every other page.
			return showType == SHOW_TYPE_JIFEN?1:0;
		}
		
		public void close() {
			Log.i("sino", "close");
			handler.sendEmptyMessage(4);
		}

		public void goBack() {
			Log.i("sino", "goBack");
			handler.sendEmptyMessage(4);
		}

		public void getShare(){
			shareFriend = null;
			shareQQ = null;
			shareSMS = null;
			shareZone = null;
			handler.sendEmptyMessage(3);
		}
		
		public void getShare(String data){
			Log.i("sino", "getShare:data="+data);
			try {
				// All four targets are cleared first. A channel that is absent or JSON null stays
				// null, and a parse failure leaves only the channels read before it.
				shareFriend = null;
				shareQQ = null;
				shareSMS = null;
				shareZone = null;
				Log.i("sino", "分享开始。。。。");
				JSONObject allObj = new JSONObject(data);
				JSONObject paramObj = allObj.getJSONObject("param");
				if(!paramObj.isNull("shareFriend")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareFriend");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareFriend = new ShareContent(title, content, jpgUrl, url);
				}
				if(!paramObj.isNull("shareZone")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareZone");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareZone = new ShareContent(title, content, jpgUrl, url);
				}
				if(!paramObj.isNull("shareQq")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareQq");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareQQ = new ShareContent(title, content, jpgUrl, url);
				}
				if(!paramObj.isNull("shareSms")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareSms");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareSMS = new ShareContent(title, content, jpgUrl, url);
				}
				handler.sendEmptyMessage(3);
			} catch (Exception e) {
				handler.sendEmptyMessage(5);
			}
			
		}
		
		public void loginReq(){
			Log.i("sino", "loginReq");
			handler.sendEmptyMessage(6);

		}
		
		public int checkInstallerWeChat(){
			// Without an activity to check against, WeChat is reported as installed.
			if(activity!=null){
				boolean result = ShareUtil.IsWxExist(activity);
				if(result){
				Log.i("sino", "checkInstallerWeChat 1");
					return 1;
				}else{
					Log.i("sino", "checkInstallerWeChat 0");
					return 0;
				}
			}else{
				Log.i("sino", "checkInstallerWeChat 1");
				return 1;
			}
		}
		
		
		public void goWeChatPay(String appId,String partnerId, String prepayId,
		                      	String nonceStr, String timeStamp,String sign){
			Log.i("sino", "wxPayReq:appId="+appId);
			Log.i("sino", "partnerId="+partnerId);
			Log.i("sino", "prepayId="+prepayId);
			Log.i("sino", "nonceStr="+nonceStr);
			Log.i("sino", "timeStamp="+timeStamp);
			Log.i("sino", "sign="+sign);
			PayReq req = new PayReq();
			// The appId and partnerId arguments are only logged. The request uses the fixed values
			// set here.
			req.appId			= "YOUR_WECHAT_APP_ID";
			req.partnerId		= "YOUR_WECHAT_PARTNER_ID";
			req.prepayId		= prepayId;
			// The WeChat SDK expects this fixed package value for in-app payment.
			req.packageValue	= "Sign=WXPay";
			req.nonceStr		= nonceStr;
			req.timeStamp		= timeStamp;
			req.sign			= sign;
			Message msg = new Message();
			// The PayReq travels in msg.obj for the handler with code 7.
			msg.what = 7;
			msg.obj = req;
			handler.sendMessage(msg);

		}
	}
}
