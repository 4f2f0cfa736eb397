/*
 * Base for the show-page fragments. It stores the host activity on attach. Static helpers add
 * several fragments to one container in a single transaction, toggle which one is visible and find
 * one again by class. The add helper and the find helper work together because both use the
 * class's full name as the fragment tag. The instance methods just pass this fragment's child
 * FragmentManager to the static helpers.
 */
package com.lorvirel.app.main.mien.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorvirel.app.main.mien.activity.BaseMienActivity;

/**
 * 风采页面的 Fragment 基类。_mActivity 为宿主 BaseMienActivity（onAttach 时赋值）；
 * 子 Fragment 以类名为 tag 加入，便于重建后用 findChildFragment 找回。
 */
public class BaseMienFragment extends Fragment {

	protected BaseMienActivity _mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is any activity other than a
		// BaseMienActivity.
		_mActivity = (BaseMienActivity) context;
	}

	/**
	 * 在子 FragmentManager 中按类查找已加入的 Fragment，没有时返回 null。
	 */
	public <T extends BaseMienFragment> T findChildFragment(Class<T> fragmentClass) {
		return findFragment(getChildFragmentManager(), fragmentClass);
	}

	/**
	 * 把多个 Fragment 加入 containerId，只显示 showPosition 处的一个。
	 */
	public void loadMultipleRootFragment(int containerId, int showPosition, BaseMienFragment... fragments) {
		loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, fragments);
	}

	/**
	 * 显示 showFragment，隐藏 hideFragment（同一个时只显示）。
	 */
	public void showHideFragment(BaseMienFragment showFragment, BaseMienFragment hideFragment) {
		showHideFragment(getChildFragmentManager(), showFragment, hideFragment);
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseMienFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
		// This lookup finds only fragments added under their class-name tag, as
		// loadMultipleRootFragment adds them. The unchecked cast assumes the fragment found under
		// that tag is of the requested class.
		return (T) fragmentManager.findFragmentByTag(fragmentClass.getName());
	}

	public static void loadMultipleRootFragment(FragmentManager fragmentManager, int containerId, int showPosition, BaseMienFragment... fragments) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			BaseMienFragment fragment = fragments[i];
			// Two fragments of the same class would share a tag, and findFragment would then
			// return just one of them.
			transaction.add(containerId, fragment, fragment.getClass().getName());
			// Every fragment except the one at showPosition is hidden. An out-of-range
			// showPosition, such as -1, leaves all of them hidden.
			if (i != showPosition) {
				transaction.hide(fragment);
			}
		}
		// Commits even after the host's state has been saved. The change is then not in the saved
		// state and can be lost if the host is recreated.
		transaction.commitAllowingStateLoss();
	}

	public static void showHideFragment(FragmentManager fragmentManager, BaseMienFragment showFragment, BaseMienFragment hideFragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction().show(showFragment);
		// A null hideFragment is allowed. Passing the same fragment twice skips the hide, so it is
		// not shown and hidden in the same transaction.
		if (hideFragment != null && hideFragment != showFragment) {
			transaction.hide(hideFragment);
		}
		transaction.commitAllowingStateLoss();
	}

}
