/*
 * Adds three fragment helpers to BaseActivity, each forwarding to the matching static
 * BaseMienFragment method with this activity's support FragmentManager. Fragments found, loaded or
 * toggled through them therefore belong to the activity's manager, not to a fragment's child
 * manager.
 */
package com.lorvirel.app.main.mien.activity;

import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.main.mien.fragment.BaseMienFragment;

/**
 * 风采首页的基类：BaseActivity 加上在本 Activity 中管理多个根 Fragment 的方法。
 */
public abstract class BaseMienActivity extends BaseActivity {

	/**
	 * 按类查找已加入的 Fragment，没有时返回 null。
	 */
	public <T extends BaseMienFragment> T findFragment(Class<T> fragmentClass) {
		return BaseMienFragment.findFragment(getSupportFragmentManager(), fragmentClass);
	}

	/**
	 * 把多个 Fragment 加入 containerId，只显示 showPosition 处的一个。
	 */
	public void loadMultipleRootFragment(int containerId, int showPosition, BaseMienFragment... fragments) {
		BaseMienFragment.loadMultipleRootFragment(getSupportFragmentManager(), containerId, showPosition, fragments);
	}

	/**
	 * 显示 showFragment，隐藏 hideFragment。
	 */
	public void showHideFragment(BaseMienFragment showFragment, BaseMienFragment hideFragment) {
		BaseMienFragment.showHideFragment(getSupportFragmentManager(), showFragment, hideFragment);
	}

}
