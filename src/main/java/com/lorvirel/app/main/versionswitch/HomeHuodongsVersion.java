/*
 * Drives a home-page banner carousel. It shows the banners cached under "userTemplates" at once
 * and requests fresh banner templates; when the finish event arrives, it caches the new list and
 * reloads the carousel. A Timer ticks every three seconds on its own thread and hands each tick to
 * a Handler, which advances the gallery only when it holds more than one banner. Clicking the
 * banner area logs the click and opens the URL of the banner at the gallery's current position.
 */
package com.lorvirel.app.main.versionswitch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.main.account.entiry.BannerTemplate;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetBannerTemplateEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeHuodongsVersion implements View.OnClickListener, ActionEventListener {
	private LinearLayout ll_home_huodong_clent;
	private GalleryView tv_home_huodong_content_clent;
	private ArrayList<BannerTemplate> bannerTemplates = new ArrayList<BannerTemplate>();

	private AccountOpInterface accountOp;

	private Context context;

	private String userType, url;

	public HomeHuodongsVersion(Context context, LinearLayout ll_home_huodong_clent, GalleryView tv_home_huodong_content_clent) {
		this.context = context;
		this.ll_home_huodong_clent = ll_home_huodong_clent;
		this.tv_home_huodong_content_clent = tv_home_huodong_content_clent;

		// 用于轮询的timer
		HealthTimeAdvice = new Timer();
		HealthTimerTaskAdvice = new MyAdviceHealthTimerTask();
		HealthTimeAdvice.schedule(HealthTimerTaskAdvice, 3000, 3000);
		// Created without a looper argument, so it handles messages on the looper of the thread
		// that runs this constructor.
		HealthAdviceHandler = new HealthAdviceHandler();

		// initEvent must run first, because it creates accountOp, which showHomeHuodong calls.
		initEvent();
		setDataWithUser();
	}

	/** 获取到用户数据之后与页面绑定 */
	public void setDataWithUser() {
		showHomeHuodong();
	}

	/** 为加载主页促销提供相应的信息) */
	private void showHomeHuodong() {
		tv_home_huodong_content_clent.setlayoutParams(90, 0.23f);
		// The response arrives later through actionPerformed; meanwhile the cached list is shown.
		accountOp.getBannerTemplate("1");
		initSaleAnimation();
	}

	private void initSaleAnimation() {
		if (null != bannerTemplates) {
			bannerTemplates.clear();
		}
		// Replaces the list with the cached one; when the cache yields null or an empty list, the
		// gallery is left as it was.
		bannerTemplates = DataInfoCache.loadListCache(context, "userTemplates");
		if (null != bannerTemplates && bannerTemplates.size() > 0) {
			tv_home_huodong_content_clent.addGalleryData(bannerTemplates);
			tv_home_huodong_content_clent.setTextViewColor(context.getResources().getColor(R.color.gblue));
			tv_home_huodong_content_clent.setTextViewSize(19);
			tv_home_huodong_content_clent.postDelayed(new Runnable() {

				@Override
				public void run() {
					tv_home_huodong_content_clent.startSmooth();
				}
			}, 10);
		}
	}

	private void initEvent() {
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(context, this), context);
		EventsHandler.getIntance().registerListener(this);
		ll_home_huodong_clent.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_huodong_clent:
			// The gallery's current position selects the banner for both the log entry and the
			// opened URL; nothing happens while no banners are loaded.
			if (null != bannerTemplates && bannerTemplates.size() > 0) {
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "轮播图", "首页活动轮播消息", System.currentTimeMillis() + "", "1", "click", bannerTemplates.get(tv_home_huodong_content_clent.getCurrentPosition()).getBrannerText() + "_activity_sale", "click");
				BrowerX5Activity.gotoBrowerX5Activity(context, bannerTemplates.get(tv_home_huodong_content_clent.getCurrentPosition()).getBrannerUrl(), "3");
			}
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case AccountEvent.CLIENT_EVENT_GET_BANNER_TEMPLATE_FINISH:// 获取轮播模板
			GetBannerTemplateEvent bannerTemplateEvent = (GetBannerTemplateEvent) event;
			// A failed request or a null list leaves both the cache and the carousel unchanged.
			if (bannerTemplateEvent.isOk && null != bannerTemplateEvent.bannerTemplates) {
				DataInfoCache.saveListCache(context, bannerTemplateEvent.bannerTemplates, "userTemplates");
				initSaleAnimation();
			}
			break;
		}
	}

	Timer HealthTimeAdvice;
	MyAdviceHealthTimerTask HealthTimerTaskAdvice;
	HealthAdviceHandler HealthAdviceHandler;

	class MyAdviceHealthTimerTask extends TimerTask {
		@Override
		public void run() {
			// Stops the timer once the host activity is finishing or, on API 17 and above where
			// isDestroyed exists, destroyed; a context that is not an Activity never stops the
			// timer here.
			if (context instanceof Activity && (((Activity) context).isFinishing()
					|| (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()))) {
				HealthTimeAdvice.cancel();
				return;
			}
			// The tick is forwarded as a message so that the gallery is touched on the handler's
			// thread rather than on the Timer thread.
			HealthAdviceHandler.sendEmptyMessage(3);
		}
	};

	class HealthAdviceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The message's what is not read; with one banner or none there is nothing to scroll
			// to.
			if (bannerTemplates != null && bannerTemplates.size() > 1) {
				tv_home_huodong_content_clent.startSmooth();
			}
		}
	}
}
