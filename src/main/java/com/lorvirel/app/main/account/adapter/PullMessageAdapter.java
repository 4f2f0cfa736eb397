/*
 * Feeds a ListView with one row per Module, showing the module name, a date and an image. The
 * image view's height is scaled to keep the icon's aspect ratio across the screen width. The icon
 * width and height come from the Module as strings and are parsed with Integer.parseInt on every
 * bind. Rows are reused through a holder stored in each view's tag.
 */
package com.lorvirel.app.main.account.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.GlideUtils;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

/**
 * pull消息列表 ListView 适配器
 * 
 */
public class PullMessageAdapter extends BaseAdapter {

	private Context mContext = null;
	private Vector<Module> messageVector;

	public PullMessageAdapter(Context context,
			Vector<Module> messageVector) {
		mContext = context;
		this.messageVector = messageVector;
	}

	@Override
	public int getCount() {
		return messageVector.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers cannot fetch the Module through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder listViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.linearlayout_message_listview_item, parent, false);
			listViewHolder = new ListViewHolder();
			listViewHolder.listview_title = (TextView) convertView
					.findViewById(R.id.iv_message_listview_title);
			listViewHolder.listview_time = (TextView) convertView
					.findViewById(R.id.tv_message_listview_time);
			listViewHolder.listview_image = (ImageView) convertView
					.findViewById(R.id.iv_message_listview_img);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}
		// 给view填充数据
		listViewHolder.listview_title
				.setText(messageVector.get(position).getModuleName());
		// The date is the current day at bind time, formatted as year-month-day; it is not taken
		// from the Module.
		Time time = new Time();
		time.set(System.currentTimeMillis());
		listViewHolder.listview_time.setText(time.format("%Y-%m-%d"));
		// 根据图片比例，设置图片大小
		int width = Integer.parseInt(messageVector.get(position).getModuleIconHeight()) * BitmapUtil.getWidthPixels(mContext)
				/ Integer.parseInt(messageVector.get(position).getModuleIconWidth());
		// The value stored in width is used as the view height: iconHeight * screenWidth /
		// iconWidth. Multiplying first keeps precision, and integer division truncates. For
		// example, a 750x300 icon on a 1080-pixel screen gives 300*1080/750 = 432. A non-numeric
		// size throws NumberFormatException, and an icon width of 0 throws ArithmeticException.
		listViewHolder.listview_image
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
		// The Glide request options are built from the same parsed icon width and height.
		Glide.with(mContext).load(messageVector.get(position).getModuleIconUrl()).apply(GlideUtils.getRequestOptions(Integer.parseInt(messageVector.get(position).getModuleIconWidth()),
				Integer.parseInt(messageVector.get(position).getModuleIconHeight()))).into(listViewHolder.listview_image);
		return convertView;
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to its adapter.
	 */
	private class ListViewHolder {
		TextView listview_title, listview_time;
		ImageView listview_image;
	}

}
