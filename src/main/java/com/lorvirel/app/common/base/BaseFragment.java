/*
 * Fragment version of BaseActivity. onCreateView inflates the layout without attaching it to the
 * container, stores the root, runs the same four init hooks in the same order, and returns the
 * root. findView searches inside that root, so it only works after onCreateView. showWait and
 * waitClose use the host activity's dialog when the host is a BaseActivity, and otherwise do
 * nothing.
 */
package com.lorvirel.app.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 * 所有 Fragment 的基类
 * onCreateView: inflate(getRootLayoutId()) → initViews → initEventListener → initListener → initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ActionEventListener {

	public String MTAG = getClass().getSimpleName();

	/**
	 * 手机型号
	 */
	public String system_Model = Build.MODEL;

	private View rootView;

	public abstract int getRootLayoutId();

	public abstract void initViews();

	public abstract void initEventListener();

	public abstract void initListener();

	public abstract void initData();

	public abstract void viewOnClick(View v);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LorviRelLog.logInfoByClass(MTAG, "onCreateView");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(getRootLayoutId(), container, false);

		initViews();
		initEventListener();
		initListener();
		initData();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		viewOnClick(v);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// rootView is null before onCreateView, so calling this earlier throws
		// NullPointerException.
		return (T) rootView.findViewById(id);
	}

	public void setOnClick(View view) {
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * 布局的根控件
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 模块数据或登录状态更新后刷新界面: 界面已创建时重新执行 initData, 需要的子类重写
	 */
	public void updateViewByModule() {
		// A null rootView means the view is not created yet; initData will run anyway when
		// onCreateView runs.
		if (rootView != null) {
			initData();
		}
	}

	public void showWait() {
		// getActivity is null while the fragment is detached; instanceof is then false and nothing
		// happens.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showWait();
		}
	}

	public void waitClose() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).waitClose();
		}
	}
}
