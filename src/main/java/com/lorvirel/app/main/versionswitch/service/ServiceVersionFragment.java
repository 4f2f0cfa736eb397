/*
 * Hosts two child fragments in one container and switches between them when either of two tab
 * labels is tapped, restyling the labels to mark the chosen one. selectFragment is the single
 * entry point: initData calls it with the default type, and viewOnClick calls it after updating
 * showType. Each call opens a fresh child transaction, hides whichever child is visible but not
 * chosen, then shows the chosen child or adds it under its tag. The fragment also records a
 * view-time pair for analytics: onResume stamps the entry time and onPause saves it with the exit
 * time while the host activity reports the serve tab.
 */
package com.lorvirel.app.main.versionswitch.service;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.view.CaptureActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;

public class ServiceVersionFragment extends BaseFragment {

	/**
	 * Set in initViews; onPause and onResume dereference it, so they rely on initViews having run
	 * first.
	 */
	private MainVersionActivity activity;

	/**
	 * Cached children; selectFragment first recovers them by tag from the child manager before
	 * creating new ones, so the same child is not added twice after recreation.
	 */
	private PolicyVersionFragment policyFragment;
	private FinaningVersionFragment finaningFragment;

	private FrameLayout fl_service;
	private FragmentManager fragmentManager;
	/**
	 * Holds a transaction only during one selectFragment call; hideFragment and showFragment write
	 * into it, and it is cleared at the end.
	 */
	private FragmentTransaction fragmentTransaction;
	//显示的类型
	private int showType = SHOW_TYPE_TXFW;
	public static final int SHOW_TYPE_TXFW = 1;
	public static final int SHOW_TYPE_LCCX = 2;
	private TextView tv_service_txfw;
	private TextView tv_service_lccx;
	//数据埋点
	private User user;
	/**
	 * currentTimp is the entry timestamp written in onResume; jumpTime is the exit timestamp taken
	 * in onPause.
	 */
	public long currentTimp,jumpTime;

	@Override
	public void actionPerformed(ActionEvent action) {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		//埋点统计
		if (!hidden && user!=null) {
			// Tags the user with this page's source label each time the fragment becomes visible,
			// for later behavior records.
			user.setSource("\u670d\u52a1");
		}
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onPause() {
		// Only counts time while the host activity has this tab selected, so the two timestamps
		// bound one visible period.
		if (MainVersionActivity.SHOW_TYPE_SERVE == activity.getShowType()) {
			jumpTime = System.currentTimeMillis();
			//仅在进入时间有效时保存浏览记录
			if (ApplicationSharedPreferences.getEnterTimeFlag(currentTimp + "")) {
				// The stored flag for the entry stamp decides whether the pair is saved; for
				// example, entry 1000 and exit 4000 record a 3000 ms visit.
				BehaviorSaveUtils.saveViewInfo(currentTimp, jumpTime, "\u670d\u52a1", "servicepage", user);
			}
			LorviRelLog.logError("SHOW_TYPE_SERVE-onPause");
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MainVersionActivity.SHOW_TYPE_SERVE == activity.getShowType()) {
			LorviRelLog.logError("SHOW_TYPE_SERVE-onResume");
			currentTimp = System.currentTimeMillis();
			// Stored as a string so other code, such as the scan click event, reads the same entry
			// time.
			ApplicationSharedPreferences.setEnterTime(currentTimp + "");
			LorviRelLog.logError("SHOW_TYPE_SERVE-onResume" + "---currentTimp" + currentTimp);
		}
	}
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_main_service;
	}

	@Override
	public void initViews() {
		activity = (MainVersionActivity)getActivity();
		fl_service = (FrameLayout) findView(R.id.fl_main_service);
		//初始化文字控件
		tv_service_txfw = (TextView)findView(R.id.tv_service_txfw);
		tv_service_lccx = (TextView)findView(R.id.tv_service_lccx);
		// A child manager, so the two children live inside this fragment's container and follow
		// its lifecycle.
		fragmentManager = getChildFragmentManager();
	}

	@Override
	public void updateViewByModule() {
		super.updateViewByModule();
		if(policyFragment != null){
			// Forwards the refresh to whichever children exist; a child that was never created is
			// skipped.
			policyFragment.updateViewByModule();
		}
		if(finaningFragment != null){
			finaningFragment.updateViewByModule();
		}
	}

	@Override
	public void initData() {
		LorviRelLog.logError("mServiceFragment-initData()");
		// Loads the user before the first selection so that behavior records have it.
		user = ((MainApplication) activity.getApplication()).getUser_2();
		selectFragment(showType);
	}

	@Override
	public void initListener() {
		findView(R.id.id_linearlayout_title_right).setOnClickListener(this);

		setOnClick(tv_service_txfw);
		setOnClick(tv_service_lccx);
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
			//保单扫描
			case R.id.id_linearlayout_title_right:
                CaptureActivity.gotoCaptureAcitvity(activity, "");
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"\u4fdd\u5355\u626b\u63cf",
						"\u8df3\u8f6c\u4fdd\u5355\u626b\u63cf\u754c\u9762",
						System.currentTimeMillis() + "",
						"1",
						"click",
						"\u4fdd\u5355\u626b\u63cf",
						"click");
				break;
			case R.id.tv_service_lccx:{
				showType = SHOW_TYPE_LCCX;
				break;
			}
			case R.id.tv_service_txfw:{
				showType = SHOW_TYPE_TXFW;
				break;
			}
			// Any other clicked view, including the scan button, falls back to the first tab.
			default: {
				showType = SHOW_TYPE_TXFW;
				break;
			}
		}
		// Reached after every click, the scan button included, so the current tab is reselected
		// each time.
		selectFragment(showType);
	}

	/** 选中哪一个类型*/
	public synchronized void selectFragment(int showType) {
		// Synchronized so two calls cannot share the transaction field at once.
		fragmentTransaction = getChildFragmentManager().beginTransaction();
		if (policyFragment == null){
			// Recovers children the manager already holds, for example after the fragment is
			// recreated.
			policyFragment = (PolicyVersionFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_TXFW));
		}
		if (finaningFragment == null){
			finaningFragment = (FinaningVersionFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_LCCX));
		}
		//改变标签文字样式
		showBottomBg(showType);
		//隐藏不是当前类型的Fragment
		hideFragment(showType);
		// getFragment creates the child on demand, so for the two known types it is never null
		// here; an added child only needs show, while a new one is added under its tag, and the
		// hides queued above are committed with either.
		if(getFragment(showType) != null && getFragment(showType).isAdded()){
			//真正显示选中的Fragment
			showFragment(showType);
		}else if(getFragment(showType) != null && !getFragment(showType).isAdded()
				&& fragmentManager.findFragmentByTag(getFragmentTag(showType)) == null){
			// commitAllowingStateLoss lets the add go through even after state is saved, but the
			// add is then not part of the saved state.
			fragmentTransaction.add(R.id.fl_main_service,getFragment(showType),
					getFragmentTag(showType)).commitAllowingStateLoss();
		}
		// Cleared so no later code reuses an already committed transaction.
		fragmentTransaction = null;
	}

	/** 根据类型 获取要加入Fragment的tag */
	private String getFragmentTag(int showType) {
		switch (showType) {
			case SHOW_TYPE_TXFW:
				return "policyFragment";
			case SHOW_TYPE_LCCX:
				return "finaningFragment";
			default:
				return null;
		}
	}

	/** 根据类型 获取要加入的Fragment */
	private Fragment getFragment(int showType) {
		// Lazily creates and caches the child for a type; it returns null for any type other than
		// the two constants.
		switch (showType) {
			case SHOW_TYPE_TXFW:{
				if (policyFragment == null){
					policyFragment = new PolicyVersionFragment();
				}
				return policyFragment;
			}
			case SHOW_TYPE_LCCX:{
				if (finaningFragment == null){
					finaningFragment = new FinaningVersionFragment();
				}
				return finaningFragment;
			}
			default:return null;
		}
	}

	/** 显示选中的Fragment */
	private void showFragment(int showType) {
		if (showType == SHOW_TYPE_TXFW){
			fragmentTransaction.show(policyFragment);
		}else if (showType == SHOW_TYPE_LCCX){
			fragmentTransaction.show(finaningFragment);
		}
		// Unlike the add path, a plain commit throws if it is called after the host's state has
		// been saved.
		fragmentTransaction.commit();
	}

	/** 隐藏不需要显示的Fragment */
	private void hideFragment(int showType) {
		// Only visible children are hidden, and never the chosen one, so selecting the same tab
		// again queues no hide.
		if(policyFragment != null && !policyFragment.isHidden() && (showType != SHOW_TYPE_TXFW)){
			fragmentTransaction.hide(policyFragment);
		}
		if(finaningFragment != null && !finaningFragment.isHidden() && (showType != SHOW_TYPE_LCCX)){
			fragmentTransaction.hide(finaningFragment);
		}
	}

	private void showBottomBg(int showType) {
		// Resets both labels to the idle 18sp style first, so only the chosen label ends up at
		// 22sp.
		resetBottomBg();
		switch (showType) {
			case SHOW_TYPE_TXFW:
				tv_service_txfw.setTextColor(Color.parseColor("#F23438"));
				tv_service_txfw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
				break;
			case SHOW_TYPE_LCCX:
				tv_service_lccx.setTextColor(Color.parseColor("#F23438"));
				tv_service_lccx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
				break;
		}
	}

	private void resetBottomBg() {
		// Returns without change if initViews has not found the labels yet.
		if (tv_service_lccx == null || tv_service_txfw == null){
			return;
		}
		tv_service_txfw.setTextColor(Color.parseColor("#A7A7A7"));
		tv_service_txfw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		tv_service_lccx.setTextColor(Color.parseColor("#A7A7A7"));
		tv_service_lccx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
	}


	@Override
	public void initEventListener() {

	}

}
