/*
 * Package-local adapter over this package's SortModel list; all behaviour comes from the shared
 * SortAdapter.
 */
package com.lorvirel.eb.tools.near.activity;

import android.content.Context;

import java.util.List;

/**
 * 城市列表适配器：按首字母分组，每组第一行显示字母标题, 即 app 的 SortAdapter
 */
public class SortAdapter extends com.lorvirel.app.main.account.adapter.SortAdapter {

	public SortAdapter(Context mContext, List<SortModel> list) {
		super(mContext, list);
	}
}
