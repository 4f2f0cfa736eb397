/*
 * Shows each MapInfo's name as one centred text row in a list. Rows are plain TextViews built in
 * code and reused when the list hands one back.
 */
package com.lorvirel.app.location;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.main.account.entiry.MapInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航选择列表: 每行显示地图名称
 */
public class MapListAdapter extends BaseAdapter {

	private Context context;

	private List<MapInfo> datas = new ArrayList<MapInfo>();

	public MapListAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(List<MapInfo> datas) {
		// A null list becomes an empty one, so getCount never fails; any other list is kept as
		// given, not copied.
		this.datas = datas == null ? new ArrayList<MapInfo>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MapInfo getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Only a TextView is reused; anything else gets a new 48dp row with centred 16sp black
		// text.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(context, 48)));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(Color.BLACK);
		}
		textView.setText(getItem(position).name);
		return textView;
	}
}
