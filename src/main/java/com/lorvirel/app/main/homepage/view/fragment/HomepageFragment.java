/*
 * Builds the home screen and keeps its message bell and visit timing up to date. initViews finds
 * the views, registers this fragment for app events and starts location lookup. initData creates
 * one helper object per home section on its first run and asks each existing helper to reload on
 * later runs. actionPerformed handles two events: a finished location fix, and new pulled
 * messages, which go through mHandler to light the bell and shake it. onResume and onPause bracket
 * each visit with timestamps, and onDestroy stops location and releases the helpers.
 */
package com.lorvirel.app.main.homepage.view.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.pullmessage.event.PullNewMessageEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.ElasticImageView;
import com.lorvirel.app.common.view.GifView;
import com.lorvirel.app.common.view.HorizontalListView;
import com.lorvirel.app.common.view.ObservableScrollView;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.location.LocationFinishEvent;
import com.lorvirel.app.location.MyLocation;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.account.view.PullMessageListActivity;
import com.lorvirel.app.main.homepage.java.HomeBottomAnimation;
import com.lorvirel.app.main.homepage.java.HomeCheck;
import com.lorvirel.app.main.homepage.java.HomeHotProduct;
import com.lorvirel.app.main.homepage.java.HomePopubDialog;
import com.lorvirel.app.main.homepage.java.HomeProduct;
import com.lorvirel.app.main.homepage.java.HomeSalesFirst;
import com.lorvirel.app.main.homepage.java.HomeService;
import com.lorvirel.app.main.homepage.java.HomeTopBanner;
import com.lorvirel.app.module.entity.Module;

import pl.droidsonroids.gif.GifImageView;

/***
 * 首页
 */
public class HomepageFragment extends BaseFragment implements
		View.OnTouchListener {

	public static final String TAG = "HomepageFragment";
	/**
	 * Message.what code that mHandler treats as "new messages arrived, update the bell".
	 */
	public static final int UPDATE_PULL_NEW_MESSAGE = 1;
	private View rlTitle;
	private LinearLayout llTitleRight;

	private Activity activity;
	/**
	 * Chooses the bell drawable in showMessage: true shows the highlighted bell, false the normal
	 * one.
	 */
	private boolean isShowNewMessage = false;
	/**消息按钮*/
	private ImageView pullMessage;
	private MZBannerView<Module> mMZBannerView;
	private GifImageView iv_home_product_client1,iv_home_product_client2,iv_home_product_client3;
	private ImageView iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3;
	//加载更多
	private LinearLayout ll_more;
	private LinearLayout hotProductLL;
	private HorizontalListView hListView;
	private ElasticImageView float_image;
	private ObservableScrollView scrollView;
	private LinearLayout ll_huodong;
	private GalleryView tv_huodong;
	//销售强提醒数据
	private TextView tv_sales_empName;
	private TextView tv_sales_name;
	private TextView tv_sales_totalPrem;
	private LinearLayout relativeLayout;
	private LinearLayout relativeLayout_client;
	private GalleryView tv_client;
	//销售新人必读
	private LinearLayout ll_sales_first;
	private RelativeLayout ll_salse_first;
	private GifView gifImageView_first;
	//客户主页产品中心
	private RelativeLayout ll_user_home_product;
	//销售主页产品中心
	private LinearLayout ll_salse_home_product;

	AccountOpInterface accountOp;
	/**
	 * Loaded from the application in initData and null until then, so code that runs earlier skips
	 * user-dependent work.
	 */
	private User user;
	private MyLocation mMyLocation;
	/**
	 * Non-null exactly while the bell's shake animation is active; mHandler starts a new shake
	 * only when this is null, so repeated message events don't restart it.
	 */
	private Animation shake;
	private TextView tv_check;
	private View view_line;
	private HomeTopBanner homeTopBanner = null;
	private HomeService homeService = null;
	private HomeProduct homeProduct = null;
	private HomeHotProduct homeHotProduct = null;
	private HomePopubDialog homePopubDialog = null;
	private HomeBottomAnimation homeBottomAnimation = null;
	private HomeSalesFirst homeSalesFirst = null;
	private HomeCheck homeCheck = null;


	/**
	 * Timestamp taken in onResume when the main tab is shown; onPause uses it as the start of the
	 * recorded visit.
	 */
	public long currentTimp;
	/**
	 * End timestamp of the visit, set in onPause; for example, a resume at 1000 and a pause at
	 * 6000 report a 5000 ms stay.
	 */
	public long jumpTime;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_main_homepage;
	}

	@Override
	public void initViews() {
		// activity must be assigned before registerEvent, because registerEvent passes it to the
		// account operation and the proxy.
		activity = getActivity();
		registerEvent();
		rlTitle = findView(R.id.id_linearlayout_title);
		llTitleRight = (LinearLayout) findView(R.id.id_linearlayout_title_right);
		pullMessage = (ImageView) findView(R.id.id_imageview_main_message);
		//轮播图
		mMZBannerView = (MZBannerView) findView(R.id.mz_view_pager);
		//活动区域
		ll_huodong = (LinearLayout) findView(R.id.ll_home_top_banner_huodong);
		tv_huodong = (GalleryView) findView(R.id.tv_home_top_banner_huodong_content);
		view_line = (View) findView(R.id.view_line);
		//热门板块
		hListView = (HorizontalListView)findView(R.id.id_hlistview_horizontal); 
		//销售强提醒数据
		tv_sales_empName = (TextView) findView(R.id.tv_home_empname);
		tv_sales_name = (TextView) findView(R.id.tv_home_name);
		tv_sales_totalPrem = (TextView) findView(R.id.tv_home_totalprem);
		relativeLayout = (LinearLayout) findView(R.id.rl_sales);
		//销售活动区域
		relativeLayout_client = (LinearLayout)findView(R.id.ll_home_sale_huodong);
		tv_client = (GalleryView)findView(R.id.tv_home_sale_huodong_content);
		//销售新人必读
		ll_sales_first = (LinearLayout) findView(R.id.ll_sales_first);
		ll_salse_first = (RelativeLayout) findView(R.id.ll_salse_home_first);
		gifImageView_first = (GifView) findView(R.id.view_gifview_sales_first);
		//客户主页产品中心
		ll_user_home_product = (RelativeLayout)findView(R.id.ll_client_home_product);
		//销售主页产品中心
		ll_salse_home_product = (LinearLayout)findView(R.id.ll_salse_home_product);
		iv_home_product_client1 = (GifImageView) findView(R.id.home_product_client1);
		iv_home_product_client2 = (GifImageView) findView(R.id.home_product_client2);
		iv_home_product_client3 = (GifImageView) findView(R.id.home_product_client3);
		iv_home_product_sale1 = (ImageView) findView(R.id.home_product_sale1);
		iv_home_product_sale2 = (ImageView) findView(R.id.home_product_sale2);
		iv_home_product_sale3 = (ImageView) findView(R.id.home_product_sale3);
		//今日热销产品
		hotProductLL = (LinearLayout) findView(R.id.ll_main_hot_product);
		ll_more = (LinearLayout) findView(R.id.iv_hot_product_home_right);
		//浮动按钮
		float_image = (ElasticImageView) findView(R.id.float_id);
		scrollView = (ObservableScrollView)findView(R.id.sl_mian_floating);
		//违规查询提醒
		tv_check = (TextView)findView(R.id.id_button_check);

		// Location keeps running until a successful location event arrives in actionPerformed or
		// the fragment is destroyed.
		mMyLocation = new MyLocation();
		mMyLocation.start();
	}

	@Override
	public void initListener() {
		llTitleRight.setOnClickListener(this);
	}

	public void registerEvent() {
		// Wraps the HTTP-backed account operations in LocalProxy, so calls such as recordPosition
		// go through the proxy rather than straight to AccountHttpPostOp.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(
				new AccountHttpPostOp(activity, this), activity);
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void initEventListener() {
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Any other event type is ignored.
		switch (event.getEventType()) {
			// 定位完成
			case ActionEvent.LOCATION_FINISH_EVENT:
				LocationFinishEvent locationFinishEvent = (LocationFinishEvent) event;
				// A failed fix (flag false) leaves location running so a later event can still
				// succeed.
				if(locationFinishEvent.flag == true){
					mMyLocation.stop();
					ApplicationSharedPreferences.setLocationCity(locationFinishEvent.locationBean.city);
					// Records the position only for a loaded user whose id isn't blank; an id of
					// spaces counts as blank because of trim. The city is stored either way.
					if(user != null&&!user.getUserId().trim().equals("")){
						accountOp.recordPosition("", locationFinishEvent.locationBean);
					}
				}
				break;
			// 拉取到新消息
			case ActionEvent.PULL_MESSAGE_EVENT_FINISH:
				LorviRelLog.logError("PullNewMessageEvent.PULL_NEW_MESSAGE_EVENT是否到达");
				// The update is posted to mHandler instead of changing the view here, so the bell
				// is changed on the handler's thread whichever thread delivered the event. An
				// event with no message changes nothing.
				if(((PullNewMessageEvent) event).pullMessage != null){
					Message message = new Message();
					message.what = UPDATE_PULL_NEW_MESSAGE;
					mHandler.sendMessage(message);
				}
				break;
		}
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
			case R.id.id_linearlayout_title_right:
				PullMessageListActivity.gotoPullMessageListActivity(activity);
				// Opening the list counts as reading the messages, so the bell goes back to normal
				// at once.
				isShowNewMessage = false;
				showMessage();
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"历史消息","消息界面",""+System.currentTimeMillis(),"1","click","消息界面","click");
				// Stops the shake and clears the marker so that the next new-message event can
				// start it again.
				if (shake != null) {
					pullMessage.clearAnimation();
					shake = null;
				}
				break;
		}
	}
	/*****
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Any exception in the steps below is only logged. Helpers that come after the failing one
		// stay null and are created on the next initData call.
		try {
			user = ((MainApplication) getActivity().getApplication()).getUser_2();
			// Each helper follows one pattern: the first call builds it from its views, and later
			// calls keep the instance and only call setDataWithUser to reload.
			if (this.homeTopBanner == null) {
				homeTopBanner = new HomeTopBanner(activity,mMZBannerView);
			} else {
				homeTopBanner.setDataWithUser();
			}

			if (this.homeService == null) {
				homeService = new HomeService(activity, hListView);
			} else {
				homeService.setDataWithUser();
			}

			if (this.homeSalesFirst == null) {
				homeSalesFirst = new HomeSalesFirst(activity, ll_salse_first,  gifImageView_first, relativeLayout,  ll_sales_first, tv_sales_empName, tv_sales_name, tv_sales_totalPrem, relativeLayout_client, tv_client, ll_huodong, tv_huodong, view_line);

			} else {
				homeSalesFirst.setDataWithUser();
			}

			if (this.homeProduct == null) {
				homeProduct = new HomeProduct(activity, ll_user_home_product,ll_salse_home_product,iv_home_product_client1,iv_home_product_client2,iv_home_product_client3,iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3);

			} else {
				homeProduct.setDataWithUser();
			}

			if (this.homeHotProduct == null) {
				homeHotProduct = new HomeHotProduct(activity, hotProductLL, ll_more);
			} else {
				homeHotProduct.setDataWithUser();
			}

			if (this.homePopubDialog == null) {
				homePopubDialog = new HomePopubDialog(activity);
			} else {
				homePopubDialog.setDataWithUser();
			}

			if (this.homeBottomAnimation == null) {
				homeBottomAnimation = new HomeBottomAnimation(activity, scrollView, rlTitle, float_image);
			} else {
				homeBottomAnimation.setDataWithUser();
			}
		}catch (Exception e){
			LorviRelLog.logError("数据异常");
		}
	}


	/**
	 * 重定义BaseFragment的onHiddenChanged方法
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only the sales section and the top banner are refreshed when the fragment is shown
		// again, and only once initData has loaded a user.
		if (!hidden) {
			// if not hide
			if (user != null&&homeSalesFirst != null) {
				homeSalesFirst.setDataWithUser();
			}
			if (user != null&&homeTopBanner != null) {
				homeTopBanner.setDataWithUser();
			}
		}
		super.onHiddenChanged(hidden);
	}

	/******
	 * Fragment 对用户可见时
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Timing and refresh only apply when the host activity shows the main tab. The cast
		// requires the host to be a MainActivity.
		if (MainActivity.SHOW_TYPE_MAIN == ((MainActivity)activity).getShowType()){
			LorviRelLog.logError("当前type="+((MainActivity)activity).getShowType());
			currentTimp = System.currentTimeMillis();
			// The same stamp is saved as the enter time. viewOnClick sends it with its behavior
			// event, and onPause checks it with getEnterTimeFlag.
			ApplicationSharedPreferences.setEnterTime(currentTimp+"");
			LorviRelLog.logError("onResume---currentTimp="+currentTimp);

			// homeService is rebuilt here if it is missing, for example after an initData failure.
			// homeProduct is only refreshed when it exists and is never created here.
			if (this.homeService == null) {
				homeService = new HomeService(activity, hListView);
			} else {
				homeService.setDataWithUser();
			}

			if (this.homeProduct != null) {
				homeProduct.setDataWithUser();
			}
		}
	}

	/******
	 * Fragment 对用户不可见时
	 *
	 */
	@Override
	public void onPause() {
		if (MainActivity.SHOW_TYPE_MAIN == ((MainActivity)activity).getShowType()){
			jumpTime = System.currentTimeMillis();
			// The visit is saved only if the stored enter flag matches this resume's stamp,
			// written as a string as in onResume.
			if(ApplicationSharedPreferences.getEnterTimeFlag(currentTimp+"")){
				BehaviorSaveUtils.saveViewInfo(currentTimp,jumpTime,"首页","homepage",user);
			}
			LorviRelLog.logError("onPause");
		}
		super.onPause();
	}

	// 显示新消息
	public void showMessage(){
		// pullMessage is null until initViews has run, so a message that arrives earlier only
		// updates isShowNewMessage.
		if (pullMessage != null) {
			pullMessage.setBackgroundResource(isShowNewMessage ? R.drawable.main_message_bell_select1 : R.drawable.main_message_bell_normal1);
		}
	}

	private Handler mHandler = new Handler() {
		// Runs on the Looper of the thread that created the fragment, because the Handler is built
		// with no arguments.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_PULL_NEW_MESSAGE:
					isShowNewMessage = true;
					showMessage();
					if (shake == null) {
						showAnimation();
					}
					break;
			}
		}
	};

	/**
	 * 显示动画
	 */
	private void showAnimation() {
		// 抖动动画
		shake = AnimationUtils.loadAnimation(activity, R.anim.anim); // 加载动画
		// reset rewinds the loaded animation, and setFillAfter keeps the bell in its final shaken
		// position after the animation ends.
		shake.reset();
		shake.setFillAfter(true);
		pullMessage.startAnimation(shake); // 动画执行
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on a view that uses this listener are passed to the activity's own touch
		// handling, and its result decides whether the touch is consumed.
		return activity.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		// Cleanup only runs while activity is set. Since the last step clears activity, a second
		// onDestroy call skips the block.
		if(activity != null){
			if (mMyLocation != null) {
				mMyLocation.stop();
			}
			homeTopBanner = null;
			homeService = null;
			homeProduct = null;
			homeHotProduct = null;
			homePopubDialog = null;
			homeBottomAnimation = null;
			// Only homeSalesFirst gets an explicit destory call; the other helpers are just
			// dropped.
			if (homeSalesFirst != null) {
				homeSalesFirst.destory();
			}
			homeSalesFirst = null;
			activity = null;
		}
		super.onDestroy();
	}
}
