/*
 * Shows each Module of a Vector as a grid cell holding its module name. Recycled cells are reused
 * through a ViewHolder tag, so the TextView is looked up once per inflated cell.
 */
package com.lorvirel.app.main.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class PolicyGridViewAdapter extends BaseAdapter {

	private Vector<Module>vector;
	private Context context;

	public PolicyGridViewAdapter(Context context,Vector<Module>vector) {
		this.context = context;
		this.vector = vector;
	}
	@Override
	public int getCount() {
		// The vector must be non-null, since its size is read directly.
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return vector.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids do not tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.linearlayout_policy_grid_item,null);
			holder.textView = (TextView)view.findViewById(R.id.prolicy_tv_menu_one);
			view.setTag(holder);
		} else {	
			holder = (ViewHolder)view.getTag();
		}
		holder.textView.setText(vector.get(position).getModuleName());
		return view;

	}
	 static class ViewHolder {
		 TextView textView;
	    }

}
