/*
 * Shows each Module in the given Vector as one grid cell whose only content is the module name. It
 * reads the Vector live on every call, so changes to it appear once the grid is notified. getView
 * reuses recycled cells through a tag holder instead of inflating a new one each time.
 */
package com.lorvirel.app.main.versionswitch.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class PolicyGridViewAdapter2 extends BaseAdapter{

	private Context context;
	private Vector<Module> vector;

	public PolicyGridViewAdapter2(Context context, Vector<Module> vector) {
		this.context = context;
		this.vector = vector;
	}
	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return vector.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item has id 0, so ids cannot tell items apart.
		return 0;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;

		if (convertView == null)
		{
			vh = new ViewHolder();
			// Inflated without a parent; the grid supplies layout params when the cell is
			// attached.
			convertView = LayoutInflater.from(context).inflate(R.layout.linearlayout_policy_grid_item2, null);
			vh.textView = ((TextView) convertView.findViewById(R.id.prolicy_tv_menu_one));
			convertView.setTag(vh);
		}
		else
		{
			// Recycled cells carry their holder in the tag, which saves a findViewById on each
			// bind.
			vh = ((ViewHolder) convertView.getTag());
		}
		vh.textView.setText(vector.get(position).getModuleName());

		return convertView;
	}

	static class ViewHolder
	{
		TextView textView;
	}

}
