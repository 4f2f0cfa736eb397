/*
 * Supplies a fixed list of fragments as pager pages, with a parallel list of tab titles, both read
 * by position.
 */
package com.lorvirel.app.main.service.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 
 * @ClassName: ServiceFragmentAdp.java
 * @Description: <p>
 *               栏目适配器
 *               </p>
 * 
 */
public class ServiceFragmentAdp extends FragmentPagerAdapter {
	private List<Fragment> list;
	List<String> titleList;

	public ServiceFragmentAdp(FragmentManager fragmentManager,
			List<Fragment> list,List<String> titleList) {
		super(fragmentManager);
		this.list = list;
		this.titleList = titleList;
	}

	// 设置tab文件
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles share the fragments' positions. The fragment list sets the page count, so
		// titleList needs at least as many entries as list.
		return titleList.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}
}
