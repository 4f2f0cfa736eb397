package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.base.share.GetShareInfoHttpPostOp;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.BitmapUtil;
import com.lorvirel.eb.common.util.DisplayUtil;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.common.view.AutoTextView;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.more.activity.CaptureActivity;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener,
		View.OnTouchListener, View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	
	private static int SHOW_TYPE_FINANCING = 2;
	private static int SHOW_TYPE_JIFEN = 4;
	private int showType = SHOW_TYPE_MAIN;	
	
	
	/**
	 * This static reference is used as the Context by the popup listener and by the share and
	 * login helpers.
	 */
	public static MainActivity activity = null;
	ImageView iv_main_mask_scan;

//=====================健康资讯滚动条============================
	Vector<Module> healthAds;
	private AutoTextView healthAdvice;
	//=====================健康资讯滚动条============================
	
	private User user;
	private Animation hideAnimation;
	private Animation showAnimation;
	private ImageView waittingImage;
	private ImageView img_floating;
	
	/**
	 * BitmapFactory.decodeFile returns null when the file cannot be decoded, and exceptions are
	 * swallowed too, so callers must handle null.
	 */
	public static synchronized Bitmap getLoacalBitmap(String pathname)
	{
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathname);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;


	}




	private void hdlrHomeProductOnclick(int resId) {
		Vector<Module> moduleList = ModuleOp.getIntance().getHomeProduct(activity);
		int position = resId;

        if(position<=4&&moduleList!=null&&moduleList.size()>=4){
			// resId is used as a 1-based slot number: slot 1 maps to element 0. Only slots up to 4
			// are handled, and only when at least four modules exist.
			Module module = moduleList.elementAt(position -1);
			ModuleOp.moduleUrlRun(this, module, user);
		}

	}

	private void showMenuPopWindow(View parent) {
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		View view = mLayoutInflater.inflate(R.layout.popup_main_menu, null);

		// The login entry is shown only to a guest.
		if(user == null){
			view.findViewById(R.id.id_linearlayout_popup1).setVisibility(View.VISIBLE);
		}
		else{
			view.findViewById(R.id.id_linearlayout_popup1).setVisibility(View.GONE);

		}
		// Focus, outside-touch and a background drawable together let a tap outside dismiss the
		// popup.
		PopupWindow popup_window = new PopupWindow(view,  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// 需要设置一下此参数，点击外边可消失
		popup_window.setFocusable(true);
		// 设置点击窗口外边窗口消失
		popup_window.setOutsideTouchable(true);
        //设置背景对话框
		popup_window.setBackgroundDrawable( new BitmapDrawable() );

		// Listeners are attached after showing. Clicks can only arrive later on the UI thread, so
		// none are missed.
		popup_window.showAsDropDown(parent);
		
		//设置监听
		PopupClickListener clicklistener = new PopupClickListener(popup_window, view);
		
		view.findViewById(R.id.id_linearlayout_popup1).setOnClickListener(clicklistener);
		view.findViewById(R.id.id_linearlayout_popup2).setOnClickListener(clicklistener);
		view.findViewById(R.id.id_linearlayout_popup3).setOnClickListener(clicklistener);
		view.findViewById(R.id.id_linearlayout_popup4).setOnClickListener(clicklistener);

		
	}
	
	/**
	 * This listener holds the popup so each action can dismiss it. Branches that only show a toast
	 * keep it open.
	 */
	class PopupClickListener implements View.OnClickListener{

		PopupWindow popupWindow;
		View view;
		
		public PopupClickListener(PopupWindow popupWindow, View view){
			this.popupWindow = popupWindow;
			this.view = view;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_linearlayout_popup1:
				if(user == null){
					popupWindow.dismiss();
					Login2Activity.gotoLoginActivity(activity);
				}
				else{
					Toast.makeText(activity, "您已经登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.id_linearlayout_popup2:
				if(user == null){
					Toast.makeText(activity, "您还未登录", Toast.LENGTH_SHORT).show();
				}
				else{
					popupWindow.dismiss();
				}
				break;
			case R.id.id_linearlayout_popup3:
				popupWindow.dismiss();
				CaptureActivity.gotoCaptureAcitvity(activity, "");
				break;
			case R.id.id_linearlayout_popup4:
				
				if(user == null){
					Toast.makeText(activity, "您还未登录", Toast.LENGTH_SHORT).show();
				}
				else{
					ServerUrlList serverUrlList = ServerUrlList.getIntance();
			    	// Sharing waits until the server URL list has finished updating. Until then
			    	// the popup stays open, so the user can tap again.
			    	if(!serverUrlList.isServerUrlUpdateFinish()){
			    		Toast.makeText(activity, "请稍候。。。", Toast.LENGTH_SHORT).show();
			    		return;
			    	}
					popupWindow.dismiss();
					GetShareInfoHttpPostOp op = new GetShareInfoHttpPostOp(activity);
					op.getShareInfo(user.getUserId());
					// The cancelable wait stays up until the share-info request answers.
					showWaitCanelable();
				}
				break;
			}
			
		}
		
	}
	
	private void showHomeProduct(){
		Vector<Module> products = ModuleOp.getIntance().getHomeProduct(activity);
        // Home products are laid out only when exactly four modules exist, one per fixed image
        // slot.
        if(products == null||products.size()!=4){
        	return ;
        }
	    // 声明一个 DisplayMetrics 对象   
	    DisplayMetrics dm = new DisplayMetrics();   
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        // 窗口的宽度   
        int screenWidth = dm1.widthPixels;  
        if(products==null||products.size()<4){
        	return;
        }
		// Product 1 takes 2/5 of the screen width and product 2 takes 3/5. Division happens before
		// multiplication, so 1080 px gives 216*2 = 432 and 216*3 = 648. Products 3 and 4 each get
		// half of the 3/5 width (324).
		int imageviewProduct1Width = screenWidth/5*2;
		int imageviewProduct1Height = 0;
		ImageView imageviewProduct1 = (ImageView)findViewById(R.id.id_imageview_product_01);
		final byte[] product1Byte = EncodesUtil.decode(products.get(0).getModuleIconByte());
		// The height is derived from this width and the decoded icon bytes, so each slot keeps its
		// image's proportions.
		imageviewProduct1Height = BitmapUtil.getImageViewHeight(activity, imageviewProduct1Width, product1Byte);
		imageviewProduct1.setLayoutParams(new LinearLayout.LayoutParams(imageviewProduct1Width, imageviewProduct1Height));
		Bitmap bit1 = getLoacalBitmap(product1Byte);
		// The click listener is attached only when the bitmap decodes. A slot whose icon fails to
		// decode stays empty and cannot be tapped.
		if (bit1 != null) {
			imageviewProduct1.setImageBitmap(bit1);
			imageviewProduct1.setOnClickListener(this);//挂监听事件

		}
		int imageviewProductWidth = screenWidth/5*3;
		int imageviewProductHeight = 0;
		ImageView imageviewProduct2 = (ImageView)findViewById(R.id.id_imageview_product_02);
		final byte[] product2Byte = EncodesUtil.decode(products.get(1).getModuleIconByte());
		imageviewProductHeight = BitmapUtil.getImageViewHeight(activity, imageviewProductWidth, product2Byte);
		imageviewProduct2.setLayoutParams(new LinearLayout.LayoutParams(imageviewProductWidth, imageviewProductHeight));
		Bitmap bit2 = getLoacalBitmap(product2Byte);
		if (bit2 != null) {
			imageviewProduct2.setImageBitmap(bit2);
			imageviewProduct2.setOnClickListener(this);//挂监听事件

		}
		int imageviewProduct3Width = imageviewProductWidth/2;
		int imageviewProduct3Height = 0;
		ImageView imageviewProduct3 = (ImageView)findViewById(R.id.id_imageview_product_03);
		final byte[] product3Byte = EncodesUtil.decode(products.get(2).getModuleIconByte());
		imageviewProduct3Height = BitmapUtil.getImageViewHeight(activity, imageviewProduct3Width, product3Byte);
		imageviewProduct3.setLayoutParams(new LinearLayout.LayoutParams(imageviewProduct3Width, imageviewProduct3Height));
		Bitmap bit3 = getLoacalBitmap(product3Byte);
		if (bit3 != null) {
			imageviewProduct3.setImageBitmap(bit3);
			imageviewProduct3.setOnClickListener(this);//挂监听事件

		}

		int imageviewProduct4Width = imageviewProductWidth/2;
		int imageviewProduct4Height = 0;
		ImageView imageviewProduct4 = (ImageView)findViewById(R.id.id_imageview_product_04);
		final byte[] product4Byte = EncodesUtil.decode(products.get(3).getModuleIconByte());
		imageviewProduct4Height = BitmapUtil.getImageViewHeight(activity, imageviewProduct4Width, product4Byte);
		imageviewProduct4.setLayoutParams(new LinearLayout.LayoutParams(imageviewProduct4Width, imageviewProduct4Height));
		Bitmap bit4 = getLoacalBitmap(product4Byte);
		if (bit4 != null) {
			imageviewProduct4.setImageBitmap(bit4);
			imageviewProduct4.setOnClickListener(this);//挂监听事件

		}

	}
	
	private GestureDetector mGestureDetector;

	private boolean adNeedFlipper = false;

	private boolean bannerNeedFlipper = false;

	private WebView mWebView = null;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		Log.i("sino", "onTouch:v.getId()="+v.getId());

		// Touches on either ad flipper go to the gesture detector. The flags record which flipper
		// the gesture started on.
		if(v.getId()==R.id.id_viewflipper_ad||v.getId()==R.id.id_viewflipper_health_ad){
			if(v.getId()==R.id.id_viewflipper_ad){
				adNeedFlipper = true;
				bannerNeedFlipper = false;
			}else if(v.getId()==R.id.id_viewflipper_health_ad){
				healthAdNeedFlipper = true;
			}else{
				adNeedFlipper = false;
				bannerNeedFlipper = false;
			}
		return mGestureDetector.onTouchEvent(event);
		}else{
			boolean res ;
			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Only the start point is recorded here. Returning false lets the view's own
					// handling see the press.
					y1 = (int)event.getY();
					x1 = (int)event.getX();
					return false;
				case MotionEvent.ACTION_MOVE:
					y2 = (int)event.getY();
					x2 = (int)event.getX();
					// Direction is measured from the press point, not the previous move. hasShow
					// stops the animation from restarting on every move event.
					if (y1 - y2 > 0) {
						//向上滑动
						if ( !hasShow) {
							img_floating.setVisibility(View.VISIBLE);
							img_floating.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.main_floating_out));
							hasShow = true;
						}
					} else if(y1 - y2 < 0) {
						//向下滑动
						if (hasShow) {
							img_floating.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.main_floating_in));
							this.findViewById(R.id.iv_main_floating).clearAnimation();
							hasShow =	false;
							img_floating.setVisibility(View.GONE);
						}
					}




					break;


				default:
					break;
			}
			res = super.onTouchEvent(event);
			return res;

		}
		
		
	}

	
	private LinearLayout linearlayoutShare;

	
	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private ShareContent shareQQ = null;
	private ShareContent shareSMS = null;

	int x1, x2, y1, y2;

	
	private ShareUtil shareUtil;

	private boolean isOnloadedProductList = false;
	private boolean isOnloadedJifen = false;
	
	/**
	 * This needs a logged-in user, because the fallback link embeds user.getUserId(). Any
	 * exception, including a null user, ends in the failure toast.
	 */
	private void shareToWx(){
		try {
			if(shareZone == null){
				String shareIconPath = FileManager.getShareIconPath();
				Bitmap bmp = BitmapFactory.decodeFile(shareIconPath);
				
				// The recommender parameters are appended directly to the register URL. That URL
				// must therefore already end with "?" or "&".
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxReq(this, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", bmp);
			}else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxReq(this, shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToQq(){
		try {
			if(shareQQ == null){
				String shareIconPath = FileManager.getShareIconPath();

				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToQqReq("注册E动生命即可获赠200积分，i6等你抽！", url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", shareIconPath);

			}else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToQqReq(shareQQ.title, shareQQ.url, shareQQ.content, shareQQ.jpgUrl);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToWxFriends(){
		try {
			if(shareFriend == null){
				String shareIconPath = FileManager.getShareIconPath();
				Bitmap bmp = BitmapFactory.decodeFile(shareIconPath);
				
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxFriendsReq(this, "注册E动生命即可获赠200积分，i6等你抽！", url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", bmp);
			}else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxFriendsReq(this, shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToSms(){
		try {
			if(shareSMS == null){
				ShareUtil shareUtil = new ShareUtil(this);
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				shareUtil.sendShareTosms("我正在参与推荐小伙伴活动，下载APP注册即可参与抽取iphone6，点击注册" + url);
			}
			else{
				ShareUtil shareUtil = new ShareUtil(this);
				// The SMS text is the content and the link joined by two spaces.
				shareUtil.sendShareTosms(shareSMS.content + "  " + shareSMS.url);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
	

	/*******************************************切换主菜单****************************************************************/
	
	private void showActivityFinaning(){
		// Tapping the tab already shown does nothing. Switching replaces the whole layout, so
		// click handlers, banners and the bottom bar must be rebound afterwards.
		if(showType != SHOW_TYPE_FINANCING){
			showType = SHOW_TYPE_FINANCING;
			setSpecTypeContentView(showType);
			
			regisiterClickEvent();
			showHealthTopBannerAd();
			showHealthTopBannerAdTab();
			showHealthAdviceContent();
			
			showBottomBg();
		}
	}

	//主页健康资讯滚动
	private Timer HealthTimeAdvice = null;
	private TimerTask HealthTimerTaskAdvice = null;
	private boolean healthAdNeedFlipper = false;

	boolean hasShow = false;
	//显示主界面滚动文字
	private void showAdviceRotater(){
		// An earlier timer and task are cancelled first. Otherwise repeated calls would leave
		// several timers driving the same text.
		if (HealthTimeAdvice != null) {
			HealthTimeAdvice.cancel();// 将原任务从队列中移除
			HealthTimeAdvice.purge(); // 将原任务从队列中移除
			HealthTimeAdvice = null;
		}

		if (HealthTimerTaskAdvice != null) {
			HealthTimerTaskAdvice.cancel();
			HealthTimerTaskAdvice = null;
		}

		HealthTimeAdvice = new Timer();
		HealthTimerTaskAdvice = new MyAdviceHealthTimerTask();
		// The first switch comes 3 s after start, then one every 5 s. The task runs on the Timer's
		// own thread, so it only posts a message.
		HealthTimeAdvice.schedule(HealthTimerTaskAdvice, 3 * 1000, 5 * 1000);// 延时3秒，每隔5秒执行一次

	}
	//显示遮罩层，并按屏幕高度调整扫描图标的位置
	@SuppressLint("NewApi")
	private void showMask(){
		findViewById(R.id.rl_main_mask).setVisibility(View.VISIBLE);
		// An alpha of 160 of 255 leaves the mask about 63% opaque.
		findViewById(R.id.rl_main_mask).getBackground().setAlpha(160);
		ApplicationSharedPreferences.setHasShowMask(false);
		DisplayMetrics  metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		double x = metric.heightPixels;

	    // The scan icon is repositioned only on screens under 1812 px tall. Taller screens keep
	    // the layout's own placement.
	    if (x<1812) {
	    	iv_main_mask_scan = (ImageView) this.
					findViewById(R.id.iv_main_mask_scan);
	    	RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(activity,80), DisplayUtil.dip2px(activity,80));

	    	float scale = activity.getResources().getDisplayMetrics().density;
		      // Worked example for the mask icon's top margin: a 1280 px tall screen at density 2
		      // gives y1 = 640 dp and y2 = 640/604 ≈ 1.06. The base y = 500*2/3 ≈ 333 px is scaled
		      // by 1.06+0.04 to about 366 px. The right margin is 28*2/3, which truncates to 18
		      // px.
		      double y1 = x/scale;
		      double y2 = y1/604;
		      double y = 500*scale/3;
		      if (y2!=1) {
		    	  double y3 = y2+0.04;
		    	  y = y*y3;
			}
		      double z = 28*scale/3;
		      rl.setMargins(0, (int)y, (int)z, 0);
		      rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		      iv_main_mask_scan.setLayoutParams(rl);	
		}
	}
	//健康资讯滚动
	private void showHealthAdviceContent() {

		healthAds = ModuleOp.getIntance().getHealthScrollText(activity);
		// A non-null list must hold at least one module. Its first name is shown at once, before
		// rotation starts.
		if (healthAds != null) {
			healthAdvice.setText(healthAds.elementAt(0).getModuleName());
			showAdviceRotater();
		}
	}

	/*******************************************切换r理财产品****************************************************************/
	private void showActivityProduct(){
		if(showType != SHOW_TYPE_FINANCING){
			showType = SHOW_TYPE_FINANCING;
			setSpecTypeContentView(showType);
			// Views are looked up only after setSpecTypeContentView, because the layout has just
			// been replaced.
			mWebView = (WebView)findViewById(R.id.id_webview);
			waittingImage = (ImageView)findViewById(R.id.id_imageview_loading);
			showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
			hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
			waittingImage.startAnimation(showAnimation);

			linearlayoutShare = (LinearLayout)findViewById(R.id.id_linearlayout_share);

	    	
	    	ServerUrlList serverUrlList = ServerUrlList.getIntance();
	    	// The product list loads only once server URLs are ready. Otherwise
	    	// isOnloadedProductList stays false and only a toast is shown.
	    	if(serverUrlList.isServerUrlUpdateFinish()){
	    		isOnloadedProductList = true;
		    	String url = serverUrlList.getProductsListUrl();
		    	String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(url);
		    	showWebView(ssoUrl2);
	    	}
	    	else{
	    		Toast.makeText(activity, "请稍候。。。", Toast.LENGTH_SHORT).show();
	    	}

			
			regisiterClickEvent();
			
			showBottomBg();
		}
	}
	
	/*******************************************切换积分****************************************************************/
	private void showActivityJifen(){
		// A guest is sent to login and showType is left unchanged, so a later tap retries the
		// switch.
		if(showType != SHOW_TYPE_JIFEN){
			if(user == null){
				Login2Activity.gotoLoginActivity(this);
			}
			else{
				showType = SHOW_TYPE_JIFEN;
				setSpecTypeContentView(showType);
				mWebView = (WebView)findViewById(R.id.id_webview);
				waittingImage = (ImageView)findViewById(R.id.id_imageview_loading);
				showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
				hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
				waittingImage.startAnimation(showAnimation);

				linearlayoutShare = (LinearLayout)findViewById(R.id.id_linearlayout_share);

				ServerUrlList serverUrlList = ServerUrlList.getIntance();
				if(user == null){
					Login2Activity.gotoLoginActivity(this);
				}
				else if(serverUrlList.isServerUrlUpdateFinish()){
					isOnloadedJifen = true;
					String loginId = user.getUserId();
					String loginSign = user.getLoginSign();
					String url = serverUrlList.getJifenUrl();
					// The login id and sign are substituted into the points URL before special
					// characters are replaced.
					String ssoUrl = ServerUrlList.getUrlReplaceParam(url, loginId, loginSign);
					String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
					showWebView(ssoUrl2);
					
				}
				else{
					Toast.makeText(activity, "请稍候。。。", Toast.LENGTH_SHORT).show();
				}


				regisiterClickEvent();

				showBottomBg();
			}
		}
	}
	
	

	// 定时通知健康资讯滚动文字切换
	class MyAdviceHealthTimerTask extends TimerTask {
		@Override
		public void run() {
			// Message 3 is what HealthAdviceHandler receives to rotate the health text on the UI
			// thread.
			MainActivity.this.HealthAdviceHandler.sendEmptyMessage(3);
		}
	}


}
