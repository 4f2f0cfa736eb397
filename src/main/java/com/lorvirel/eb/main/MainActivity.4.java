package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.BitmapUtil;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.common.view.FixHeightGridView;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.module.entity.SubModule;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener,
		View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * A popup index of -1 means no entry in the list matched that slot.
	 */
	private int popupCom = -1,popupAmA = -1 ,popupAmB = -1 ,popupPmA = -1 ,popupPmB = -1,popupAmCount = -1,popupPmCount = -1,popupAmACount = -1,popupPmACount = -1;
	private ViewFlipper adFlipper = null;
	// 广告轮转定时器
	private Timer timerAdFlipper = null;
	private TimerTask timerTaskAdFlipper = null;
	
	private ViewFlipper healthAdFlipper =null;
	private Timer HealthTimerAdFlipper = null;
	private TimerTask HealthTimerTaskAdFlipper = null;
	Vector<Module> bannerList;
	/**
	 * This static reference to the activity is what the ModuleOp calls and click handlers in this
	 * class use, rather than the enclosing instance.
	 */
	public static MainActivity activity = null; 
	private static Boolean isShowGo;
	
	private boolean isShowNewMessage;
	private User user;

	/**
	 * 展示弹屏广告
	 */
	private void showPopupScreen() {
		
		Vector<Module> popupScreenAd = ModuleOp.getIntance().getPopupScreenAd(activity);
		Log.i("sino", "popupScreenAd="+popupScreenAd);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");//时间格式
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");//日期格式
		String currDate = format.format(new Date());//当前时间
		String date = format1.format(new Date());//当前日期
		Date curDate1 = null;
		Date dateA = null;
		try {
			curDate1 = format.parse(currDate);
			dateA= format.parse("12:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both strings go through the same "HH:mm:ss" format, so they share one default date and
		// compare by time of day only. A positive result means before noon: 09:30:00 gives a
		// positive value, while 12:00:00 itself gives 0 and falls to the afternoon branch.
		int result = dateA.compareTo(curDate1);
		if(null != popupScreenAd && popupScreenAd.size() > 0){
			getPopouScreenType(popupScreenAd);
			if(result>0){//上午
				// A common popup, meaning any entry that is not one of the four AM/PM slots, takes
				// precedence over the time-slotted popups whenever one exists.
				if(popupCom != -1){
					// isShowGo is static, so the flag spans every MainActivity instance, and this
					// method only ever clears it. After one popup is shown here, no other branch
					// shows one until the flag is set true again.
					if(isShowGo){
						showGoGoGoDialog(popupScreenAd.elementAt(popupCom));
						isShowGo = false;
					}
					
				}else{
					// Slot A shows only while the per-date flag allows it. Once the flag is
					// cleared, the flow drops to slot B for the rest of that date.
					if(popupAmA != -1 && ApplicationSharedPreferences.getIsNeedShowAMbPopup(date)){
						String moduleDesc = popupScreenAd.elementAt(popupAmA).getModuleDesc();
						// moduleDesc holds either "MAX", which means no daily cap, or a decimal
						// count that is parsed as the cap.
						if(!"MAX".equals(moduleDesc)){
							popupAmACount = Integer.parseInt(moduleDesc);
							int hasShowPopupWindowAmA = ApplicationSharedPreferences.getHasShowPopupWindowAmA(date);
							// The test is inclusive, so a stored count equal to the cap still
							// passes.
							if(hasShowPopupWindowAmA <= popupAmACount ){
								//可以展示广告
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupAmA));
									isShowGo = false;
									ApplicationSharedPreferences.setHasShowPopupWindowAmA(date, 1,hasShowPopupWindowAmA);
									// The count is read back after it is recorded. Once it exceeds
									// the cap, slot A is switched off for this date; for example,
									// with a cap of 2 and a stored count of 3, the flag is
									// cleared.
									if(popupAmACount < ApplicationSharedPreferences.getHasShowPopupWindowAmA(date)){//说明不再提示
										ApplicationSharedPreferences.setIsNeedShowAMbPopup(date, false);
									}
								}
							}
						}else{
							if(isShowGo){
								showGoGoGoDialog(popupScreenAd.elementAt(popupAmA));
								isShowGo = false;
							}
						}
						
					}else{
						// Slot B has its own counter but no per-date flag, so only the count check
						// limits it.
						if(popupAmB != -1){
							String moduleDesc = popupScreenAd.elementAt(popupAmB).getModuleDesc();
							if(!"MAX".equals(moduleDesc)){
								popupAmCount = Integer.parseInt(moduleDesc);
								int hasShowPopupWindowAmBCount = ApplicationSharedPreferences.getHasShowPopupWindowAmBCount(date);
								if(hasShowPopupWindowAmBCount <= popupAmCount ){
									//可以展示广告
									if(isShowGo){
										showGoGoGoDialog(popupScreenAd.elementAt(popupAmB));
										isShowGo = false;
										ApplicationSharedPreferences.setHasShowPopupWindowAmBCount(date, 1,hasShowPopupWindowAmBCount);
									}
								}
							}else{
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupAmB));
									isShowGo = false;
								}
							}
							
						}
					}
				}
			}else{
				if(popupCom != -1){
					if(isShowGo){
						showGoGoGoDialog(popupScreenAd.elementAt(popupCom));
						isShowGo = false;
					}
				}else{
					// The afternoon path mirrors the morning one, using the PM flag and counters.
					if(popupPmA != -1 && ApplicationSharedPreferences.getIsNeedShowBMbPopup(date)){
						String moduleDesc = popupScreenAd.elementAt(popupPmA).getModuleDesc();
						if(!"MAX".equals(moduleDesc)){
							popupPmACount = Integer.parseInt(moduleDesc);
							int hasShowPopupWindowPmA = ApplicationSharedPreferences.getHasShowPopupWindowPmA(date);
							if(hasShowPopupWindowPmA <= popupPmACount ){
								//可以展示广告
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupPmA));
									isShowGo = false;
									ApplicationSharedPreferences.setHasShowPopupWindowPmA(date, 1,hasShowPopupWindowPmA);
									if(popupPmACount < ApplicationSharedPreferences.getHasShowPopupWindowPmA(date)){//说明不再提示
										ApplicationSharedPreferences.setIsNeedShowBMbPopup(date, false);
									}
								}
							}
						}else{
							if(isShowGo){
								showGoGoGoDialog(popupScreenAd.elementAt(popupPmA));
								isShowGo = false;
							}
							
						}
					}else{
						if(popupPmB != -1){
							String moduleDesc = popupScreenAd.elementAt(popupPmB).getModuleDesc();
							if(!"MAX".equals(moduleDesc)){
								popupPmCount = Integer.parseInt(moduleDesc);
								int hasShowPopupWindowPmBCount = ApplicationSharedPreferences.getHasShowPopupWindowPmBCount(date);
								if(hasShowPopupWindowPmBCount <= popupPmCount ){
									//可以展示广告
									if(isShowGo){
										showGoGoGoDialog(popupScreenAd.elementAt(popupPmB));
										isShowGo = false;
										ApplicationSharedPreferences.setHasShowPopupWindowPmBCount(date, 1,hasShowPopupWindowPmBCount);
									}
								}
							}else{
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupPmB));
									isShowGo = false;
								}
							}
						}
					}
				}
			}
		}
		
	}
	/**
	 * 获取弹屏广告类型
	 */
	private void getPopouScreenType(Vector<Module> popupScreenAd){
		// Entries map to slots by code and order: AM with order 1 is slot A, AM with order 2 is
		// slot B, PM with order 3 is slot A, and PM with order 4 is slot B. Anything else counts
		// as common. When several entries match one slot, the last index wins.
		for (int i = 0; i < popupScreenAd.size(); i++) {
			Log.i("sino", "Am="+popupScreenAd.get(i).getModuleCode()+"\n,order="+popupScreenAd.get(i).getModuleOrder());
			if("AM".equals(popupScreenAd.get(i).getModuleCode())&& 1 == popupScreenAd.get(i).getModuleOrder()){
				popupAmA = i;
			}else if("AM".equals(popupScreenAd.get(i).getModuleCode())&& 2 == popupScreenAd.get(i).getModuleOrder()){
				popupAmB = i;
			}else if("PM".equals(popupScreenAd.get(i).getModuleCode())&& 3 == popupScreenAd.get(i).getModuleOrder()){
				popupPmA = i;
			}else if("PM".equals(popupScreenAd.get(i).getModuleCode())&& 4 == popupScreenAd.get(i).getModuleOrder()){
				popupPmB = i;
			}else{
				//其他类型为通用弹屏
				popupCom = i;
				
			}
		}
	}

	private void showBtFloating(){
		bannerList = ModuleOp.getIntance().getHomeBtmBanner(activity);
		// Only the first banner entry is used, so the list needs at least one entry. The same icon
		// bytes are decoded three times: once for the bitmap and once for each height.
		Bitmap localBitmap = getLoacalBitmap(EncodesUtil.decode(bannerList.get(0).getModuleIconByte()));
		ImageView floating = (ImageView)findViewById(R.id.iv_main_floating);
		floating.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, BitmapUtil.getImageViewHeight(activity,EncodesUtil.decode(bannerList.get(0).getModuleIconByte()))));
		ImageView floatingBottom = (ImageView)findViewById(R.id.iv_main_floating_bottom);
		floatingBottom.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, BitmapUtil.getImageViewHeight(activity,EncodesUtil.decode(bannerList.get(0).getModuleIconByte()))));
		floatingBottom.setImageBitmap(localBitmap);
		floating.setImageBitmap(localBitmap);
	}
	
	public void showMessage(){
		if (findViewById(R.id.id_imageview_main_message) != null){
			if (isShowNewMessage)
				findViewById(R.id.id_imageview_main_message).setBackgroundResource(R.drawable.main_message_bell_select);	
			else
				findViewById(R.id.id_imageview_main_message).setBackgroundResource(R.drawable.main_message_bell_normal);
		}
	}
	/**
	 * 首页热门产品
	 */
	private void showHomeHotProduct() {
		Vector<SubModule> subModuleList = ModuleOp.getIntance().getHomeHotProduct(activity);
		if(null != subModuleList && subModuleList.size() > 0){
			LinearLayout linearLayoutCommodity = (LinearLayout)findViewById(R.id.linearlayout_commodity);
			// The layout is cleared first so that a repeated call replaces the product groups
			// instead of appending to them.
			linearLayoutCommodity.removeAllViews();
			for(int i = 0 ;i < subModuleList.size();i++){
				SubModule subModule = subModuleList.get(i);
				LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				// This sets a 30 px gap below each product group.
				lp.setMargins(0, 0, 0, 30); // 分隔栏
				if(null != subModule){
					linearLayoutCommodity.addView(getCommodityLinearLayout(subModule), lp);
				}
			}
		}
	}
	
	private LinearLayout getCommodityLinearLayout(SubModule subModule){
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayoutChild = new LinearLayout(this);
		linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
		linearLayoutChild.setLayoutParams(lp);
		// For a null subModule, the caller gets an empty vertical layout back.
		if(null != subModule){
			ImageView iv_commodity_title = new ImageView(this);
			Bitmap localBitmap = getLoacalBitmap(EncodesUtil.decode(subModule.getTitlePicByte()));
			if(localBitmap !=null){
				iv_commodity_title.setImageBitmap(localBitmap);
			}
			linearLayoutChild.addView(iv_commodity_title, new LayoutParams(LayoutParams.FILL_PARENT,BitmapUtil.getImageViewHeight(activity, EncodesUtil.decode(subModule.getTitlePicByte()))));
			if(null != subModule.getModuleList() && subModule.getModuleList().size() > 0){
				for(int j = 0; j < subModule.getModuleList().size(); j++){
					Module module = (Module) subModule.getModuleList().get(j);
					ImageView iv_commodity = new ImageView(this);
					Bitmap localBitmap2 = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
					if(localBitmap2 !=null){
						iv_commodity.setImageBitmap(localBitmap2);
					}
					// The module is stored as the view's tag, and the click handler reads it back
					// from the view.
					iv_commodity.setTag(module);
					iv_commodity.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							Module module = (Module)view.getTag();
							// Modules with run type RUN_OTHER, in any letter case, are logged and
							// not run.
							if(null != module && "RUN_OTHER".equalsIgnoreCase(module.getModuleRunType())){
								LorviRelLog.logError("ModuleRunType  RUN_OTHER 点击终止");
							}else {
								ModuleOp.moduleRun(MainActivity.activity, module, user);
							}
						}
						
					});
					LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,BitmapUtil.getImageViewHeight(activity, EncodesUtil.decode(module.getModuleIconByte())));
					layoutParams.setMargins(0, 0, 0, 2);	// 分隔栏
					linearLayoutChild.addView(iv_commodity,layoutParams);
				}
				return linearLayoutChild;
			}
		}
		return linearLayoutChild;
	}
	
	private LinearLayout getShowAdLinearLayout(com.lorvirel.eb.module.entity.Module module){
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View adView = factory.inflate(R.layout.linearlayout_ad, null);
		LinearLayout linearLayoutAd = (LinearLayout) adView.findViewById(R.id.id_linearlayout_ad);
		ImageView imageViewAd = (ImageView)adView.findViewById(R.id.id_imageview_ad);
		imageViewAd.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, BitmapUtil.getImageViewHeight(activity, EncodesUtil.decode(module.getModuleIconByte()))));
		if(null != module){
			Bitmap localBitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(localBitmap != null){
				imageViewAd.setImageBitmap(localBitmap);
			}
		}
		return linearLayoutAd;
	}	

	/**
	 * 首页健康顶部广告
	 */
	private void showHealthTopBannerAd(){
		Vector<Module> adList = ModuleOp.getIntance().getHealthTopBanner(activity);
		if(null != adList){
			healthAdFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_health_ad);
			// Old pages are removed before the new ones are added, so a refresh does not duplicate
			// ads. The touch listener is registered only when at least one ad exists.
			healthAdFlipper.removeAllViews();
			if(null != adList && adList.size() > 0){
				for(int i=0;i<adList.size();i++){
					LinearLayout adLinearLayout = getShowAdLinearLayout(adList.elementAt(i));
					healthAdFlipper.addView(adLinearLayout);
				}
				// 广告区域滑动事件注册
				healthAdFlipper.setOnTouchListener(this);
			}
		}
	}

	/**
	 * 首页健康顶部广告Tab
	 */
	private void showHealthTopBannerAdTab(){
		
		// Auto-rotation runs only with two or more pages. Any earlier timer and task are cancelled
		// first so that only one timer drives the flipper. The else branch stops rotation once one
		// page or none remains.
		if(healthAdFlipper!=null&&healthAdFlipper.getChildCount()>1){
			// 启动定时广告轮转
			if( HealthTimerAdFlipper != null ){
				 HealthTimerAdFlipper.cancel();
				 HealthTimerAdFlipper.purge();
				 HealthTimerAdFlipper = null;
			}
			 if(HealthTimerTaskAdFlipper != null ){
				 HealthTimerTaskAdFlipper.cancel();
				 HealthTimerTaskAdFlipper = null;
			}
			 HealthTimerAdFlipper = new Timer();
			 HealthTimerTaskAdFlipper = new MyHealthTimerTask();
			 // The first flip comes after 3 s, then one every 5 s.
			 HealthTimerAdFlipper.schedule(HealthTimerTaskAdFlipper, 3000, 5000);
		}else{
			if( HealthTimerAdFlipper != null ){
				 HealthTimerAdFlipper.cancel();
				 HealthTimerAdFlipper.purge();
				 HealthTimerAdFlipper = null;
			}
			if( HealthTimerTaskAdFlipper != null ){
				HealthTimerTaskAdFlipper.cancel();
				HealthTimerTaskAdFlipper = null;
			}
		}

		LinearLayout healthTabLinearLayout = (LinearLayout) findViewById(R.id.id_linearlayout_health_tab);
		healthTabLinearLayout.removeAllViews();
		if(healthAdFlipper != null){
			int child = healthAdFlipper.getChildCount();	
			
			// The indicator strip is visible only when there is more than one page to step
			// through.
			if (child > 1) {
				healthTabLinearLayout.setVisibility(View.VISIBLE);
			} else {
				healthTabLinearLayout.setVisibility(View.GONE);
			}
			
			int curChild= healthAdFlipper.getDisplayedChild();
	
	
			for(int i=0;i<child;i++){
				ImageView tabImageView =  new ImageView(this);
				
				LayoutParams lp =null;
				int h ,w ,l,r;
				
				// Dot size and margins depend on the SCREEN_SIZE string resource, in pixels: 8/4
				// for ldpi and mdpi, 10/5 for hdpi, 16/8 for xhdpi, 24/12 for xxhdpi, and 6/3
				// otherwise. Each dot takes w+l+r of width; for example, xhdpi uses 16+8+8 = 32 px
				// per dot.
				if (getString(R.string.SCREEN_SIZE).equals("ldpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("mdpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("hdpi")){
					h = 10;
					w = h;
					l = 5;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xhdpi")){
					h = 16;
					w = h;
					l = 8;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xxhdpi")){
					h = 24;
					w = h;
					l = 12;
					r = l;
				}else{
					h = 6;
					w = h;
					l = 3;
					r = l;
				}
				
				lp = new LayoutParams(w,h);
				lp.leftMargin= l;
			    lp.rightMargin = r;
				tabImageView.setLayoutParams(lp);
				
				// The dot for the displayed child gets tab_normal, and every other dot gets
				// tab_selected.
				if(i==curChild){
					tabImageView.setBackgroundResource(R.drawable.tab_normal);
				}else{
					tabImageView.setBackgroundResource(R.drawable.tab_selected);
				}
			
				healthTabLinearLayout.addView(tabImageView);
			}
		}
	}
	
	/**
	 * 首页左右滑动广告
	 */
	@SuppressLint("SimpleDateFormat")
	private void showHomeTopBannerAd(){
		Vector<Module> adList = ModuleOp.getIntance().getHomeTopBanner(activity);
		if(null != adList){
			Log.i("sino", "ads.size=" + adList.size());
			adFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_ad);
			adFlipper.removeAllViews();
			if(null != adList && adList.size() > 0){
				for(int i=0;i<adList.size();i++){
					adList.elementAt(i).getModuleOther();
					LinearLayout adLinearLayout = getShowAdLinearLayout(adList.elementAt(i));
					adFlipper.addView(adLinearLayout);
				}
				// 广告区域滑动事件注册
				adFlipper.setOnTouchListener(this);
			}
		}
	}
	
	/**
	 * 首页顶部广告Tab
	 */
	private void showHomeTopBannerAdTab(){
		
		// This works the same way as the health banner: two or more pages start a single 3 s / 5 s
		// timer, and otherwise any running timer is stopped.
		if(adFlipper!=null&&adFlipper.getChildCount()>1){
			// 启动定时广告轮转
			if( timerAdFlipper != null ){
				 timerAdFlipper.cancel();
				 timerAdFlipper.purge();
				 timerAdFlipper = null;
			}
			 if(timerTaskAdFlipper != null ){
				 timerTaskAdFlipper.cancel();
				 timerTaskAdFlipper = null;
			}
			 timerAdFlipper = new Timer();
			 timerTaskAdFlipper = new MyTimerTask();
			 timerAdFlipper.schedule(timerTaskAdFlipper, 3000, 5000);
		}else{
			if( timerAdFlipper != null ){
				 timerAdFlipper.cancel();
				 timerAdFlipper.purge();
				 timerAdFlipper = null;
			}
			if( timerTaskAdFlipper != null ){
				timerTaskAdFlipper.cancel();
				timerTaskAdFlipper = null;
			}
		}
		
		LinearLayout tabLinearLayout = (LinearLayout) findViewById(R.id.id_linearlayout_tab);
		tabLinearLayout.removeAllViews();
		if(adFlipper != null){
			int child = adFlipper.getChildCount();
			
			if (child > 1) {
				tabLinearLayout.setVisibility(View.VISIBLE);
			} else {
				tabLinearLayout.setVisibility(View.GONE);
			}
			
			int curChild= adFlipper.getDisplayedChild();
			
			for(int i=0;i<child;i++){
				ImageView tabImageView =  new ImageView(this);
				
				LayoutParams lp =null;
				int h ,w ,l,r;
				
				if (getString(R.string.SCREEN_SIZE).equals("ldpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;	
				}else if (getString(R.string.SCREEN_SIZE).equals("mdpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("hdpi")){
					h = 10;
					w = h;
					l = 5;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xhdpi")){
					h = 16;
					w = h;
					l = 8;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xxhdpi")){
					h = 24;
					w = h;
					l = 12;
					r = l;
				}else{
					h = 6;
					w = h;
					l = 3;
					r = l;
				}
				
				lp = new LayoutParams(w,h);
				lp.leftMargin= l;
			    lp.rightMargin = r;
				tabImageView.setLayoutParams(lp);
				
				if(i==curChild){
					tabImageView.setBackgroundResource(R.drawable.tab_normal);
				}else{
					tabImageView.setBackgroundResource(R.drawable.tab_selected);
				}
			
				tabLinearLayout.addView(tabImageView);
			}
		}
	}
		
	/**
	 * 首页服务
	 */
	private void showHomeService() {
		Vector<Module> moduleList = ModuleOp.getIntance().getHomeServer(activity);
		if(null != moduleList && moduleList.size() > 0){
			FixHeightGridView gv_service = (FixHeightGridView)findViewById(R.id.gridview_service);
			gv_service.setAdapter(new GridModuleAdapter(MainActivity.activity ,moduleList));
		}
	}
	
	/**
	 * This task runs on the Timer's background thread, so it only sends message 1 to the handler
	 * and never touches the flipper itself.
	 */
	class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			adFlipperHandler.sendEmptyMessage(1);
		}
		
	}
	
	class MyHealthTimerTask extends TimerTask{

		@Override
		public void run() {
			// This also runs on the Timer thread. It sends message 2, which keeps health-banner
			// ticks apart from the top banner's message 1.
			MainActivity.this.HealthAdFlipperHandler.sendEmptyMessage(2);
		}
		
	}
	/**
	 *加载本地图片 
	 *@param  byteArray 图片数据
	 */
	public static synchronized Bitmap getLoacalBitmap(byte[] byteArray) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
