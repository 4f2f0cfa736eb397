/*
 * Hosts two child fragments in one container and switches between them when a tab label is
 * clicked. selectFragment restyles both labels, hides whichever child is visible, and then either
 * shows the chosen child or adds it under a fixed tag, so each child is created once and
 * afterwards only toggled. initViews must run before initData, because selection uses the labels
 * and the child fragment manager that initViews stores. onResume and onPause bracket a visit with
 * timestamps for behavior logging, but only while the main activity reports its service tab.
 */
package com.lorvirel.app.main.service.view.fragment;

import android.app.Activity;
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
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.view.CaptureActivity;

public class ServiceFragment extends BaseFragment {

	/**
	 * 页面显示类型 保单服务
	 */
	public static final int SHOW_TYPE_TXFW = 1;
	/**
	 * 页面显示类型 理财超市
	 */
	public static final int SHOW_TYPE_LCCX = 2;

	private TextView tv_service_txfw, tv_service_lccx;
	/**
	 * Starts on the policy tab, so the first selection in initData adds PolicyFragment.
	 */
	private int showType = SHOW_TYPE_TXFW;// 显示的页面类型
	private FrameLayout fl_service;// page容器
	private FinaningFragment finaningFragment;// 理财超市
	private PolicyFragment policyFragment;// 保单服务
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Activity activity;
	/**
	 * currentTimp is set on resume and jumpTime on pause; together they give the span passed to
	 * saveViewInfo.
	 */
	public long currentTimp;
	public long jumpTime;

	private User user;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_main_service;
	}

	@Override
	public void initViews() {
		activity = getActivity();
		fl_service = (FrameLayout) findView(R.id.fl_main_service);
		tv_service_txfw = (TextView) findView(R.id.tv_service_txfw);
		tv_service_lccx = (TextView) findView(R.id.tv_service_lccx);
		fragmentManager = getChildFragmentManager();
	}

	public void updateViewByModule(){
		// Forwards only to children that exist; a child never selected is still null and is
		// skipped.
		super.updateViewByModule();
		if (policyFragment!=null){
			policyFragment.updateViewByModule();
		}
		if (finaningFragment!=null){
			finaningFragment.updateViewByModule();
		}
	}

	@Override
	public void initData() {
		LorviRelLog.logError("mServiceFragment-initData()");
		
		// Kept so onHiddenChanged can tag the user's source each time this fragment becomes
		// visible.
		user = ((MainApplication)getActivity().getApplication()).getUser_2();
		
		selectFragment(showType);
	}

	@Override
	public void initListener() {

		findView(R.id.id_linearlayout_title_right).setOnClickListener(this);

		setOnClick(tv_service_txfw);
		setOnClick(tv_service_lccx);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden && null != user){
			user.setSource("服务");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		// 3 为主页的服务页签
		if (3 == ((MainActivity) activity).getShowType()) {
			jumpTime = System.currentTimeMillis();
			// Saves the view record only if preferences still flag the enter time that onResume
			// stored for this same timestamp.
			if (ApplicationSharedPreferences.getEnterTimeFlag(currentTimp+"")){
				BehaviorSaveUtils.saveViewInfo(currentTimp, jumpTime, "服务", "servicepage", user);
			}
			LorviRelLog.logError("SHOW_TYPE_SERVE-onPause");
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (3 == ((MainActivity) activity).getShowType()) {
			LorviRelLog.logError("SHOW_TYPE_SERVE-onResume");
			currentTimp = System.currentTimeMillis();
			ApplicationSharedPreferences.setEnterTime(currentTimp + "");
			LorviRelLog.logError("SHOW_TYPE_SERVE-onResume---currentTimp" + currentTimp);
		}
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_right:
			CaptureActivity.gotoCaptureAcitvity(getActivity(), "");
			// The title button leaves showType unchanged, so the selectFragment call below
			// re-selects the current tab.
			BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单扫描", "跳转保单扫描界面", System.currentTimeMillis() + "", "1", "click", "保单扫描", "click");
			break;

		case R.id.tv_service_txfw:
			showType = SHOW_TYPE_TXFW;
			break;

		case R.id.tv_service_lccx:
			showType = SHOW_TYPE_LCCX;
			break;

		// Any other id falls back to the policy tab.
		default:
			showType = SHOW_TYPE_TXFW;
			break;
		}
		selectFragment(showType);

	}

	/** 切换到选中的 View */
	public synchronized void selectFragment(int type) {
		// Children are looked up by tag before anything else, so after recreation the ones the
		// manager kept are reused rather than added twice. Example: a first call with 1 adds a new
		// PolicyFragment; choosing 2 then hides it and adds FinaningFragment in the same
		// transaction; choosing 1 again hides FinaningFragment and shows the already added
		// PolicyFragment.
		fragmentTransaction = getChildFragmentManager().beginTransaction();
		if (policyFragment == null) {
			policyFragment = (PolicyFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_TXFW));
		}
		if (finaningFragment == null) {
			finaningFragment = (FinaningFragment) fragmentManager.findFragmentByTag(getFragmentTag(SHOW_TYPE_LCCX));
		}
		showBottomBg(type); // 亮显选中的
		hideFragment(type); // 隐藏其它所有已加入的
		if (getFragment(type) != null && getFragment(type).isAdded()) {// 如果已加入 且被隐藏
			showFragment(type);
		} else if (getFragment(type) != null && !getFragment(type).isAdded() && fragmentManager.findFragmentByTag(getFragmentTag(type)) == null) { // 未加入，未被隐藏过
			fragmentTransaction.add(R.id.fl_main_service, getFragment(type), getFragmentTag(type)).commitAllowingStateLoss();
		}
		// Cleared so that no later call reuses a transaction that has already been committed.
		fragmentTransaction = null;
	}

	/** 根据类型转换为字符串 */
	private String getFragmentTag(int type) {
		// Tags tie each type to its child in the manager; an unknown type gives null.
		switch (type) {
		case SHOW_TYPE_TXFW:
			return "policyFragment";
		case SHOW_TYPE_LCCX:
			return "finaningFragment";
		}
		return null;
	}

	/** 根据类型获取到相应的 Fragment */
	private Fragment getFragment(int type) {
		// Creates each child lazily and caches it in its field; an unknown type gives null, so
		// selectFragment then neither shows nor adds anything.
		switch (type) {
		case SHOW_TYPE_TXFW:
			if (policyFragment == null) {
				policyFragment = new PolicyFragment();
			}
			return policyFragment;

		case SHOW_TYPE_LCCX:
			if (finaningFragment == null) {
				finaningFragment = new FinaningFragment();
			}
			return finaningFragment;
		}
		return null;
	}

	/** 显示已加入的Fragment */
	private void showFragment(int type) {
		if (type == SHOW_TYPE_TXFW) {
			fragmentTransaction.show(policyFragment);
		} else if (type == SHOW_TYPE_LCCX) {
			fragmentTransaction.show(finaningFragment);
		}
		// This commit also carries the hides that hideFragment queued in the same transaction.
		fragmentTransaction.commit();
	}

	/** 隐藏除了参数1的以外的View */
	private void hideFragment(int type) {
		// Only children that were already created and are currently visible get hidden, and never
		// the one being selected.
		if (policyFragment != null && !policyFragment.isHidden() && type != SHOW_TYPE_TXFW) {
			fragmentTransaction.hide(policyFragment);
		}
		if (finaningFragment != null && !finaningFragment.isHidden() && type != SHOW_TYPE_LCCX) {
			fragmentTransaction.hide(finaningFragment);
		}
	}

	/**
	 * Resets both labels to the unselected color at 17sp first, then enlarges the selected label
	 * to 20sp in the selected color; an unknown type leaves both labels reset.
	 */
	private void showBottomBg(int type) {
		resetBottomBg();
		switch (type) {
		case SHOW_TYPE_TXFW:
			tv_service_txfw.setTextColor(Color.parseColor("#F23438"));
			tv_service_txfw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			break;

		case SHOW_TYPE_LCCX:
			tv_service_lccx.setTextColor(Color.parseColor("#F23438"));
			tv_service_lccx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			break;
		}
	}

	private void resetBottomBg() {
		// Before initViews the labels are null, so styling is skipped.
		if (null == tv_service_txfw || null == tv_service_lccx) {
			return;
		}
		tv_service_txfw.setTextColor(Color.parseColor("#A7A7A7"));
		tv_service_txfw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
		tv_service_lccx.setTextColor(Color.parseColor("#A7A7A7"));
		tv_service_lccx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
	}

	@Override
	public void actionPerformed(ActionEvent event) {

	}

	@Override
	public void initEventListener() {
		
	}

}
