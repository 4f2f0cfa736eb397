/*
 * Shows a list of SortModel rows, each with a letter header and a name, built in code and reused
 * through a ViewHolder kept in the view's tag. The header is shown only on the first row of its
 * letter. getView finds that row through the two SectionIndexer methods, which use a letter's
 * character code as the section number.
 */
package com.lorvirel.app.main.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorvirel.app.main.account.entiry.SortModel;

import java.util.List;

/**
 * 城市列表适配器：按首字母分组，每组第一行显示字母标题
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	/**
	 * Kept by reference, not copied, and may be null, in which case the count is 0.
	 */
	private List<? extends SortModel> list;

	public SortAdapter(Context mContext, List<? extends SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 数据变化时调用此方法更新列表
	 */
	public void updateListView(List<? extends SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is built only when no view is handed back for reuse; otherwise its holder is
		// read from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			viewHolder.tvLetter = new TextView(mContext);
			viewHolder.tvLetter.setBackgroundColor(Color.parseColor("#EEEEEE"));
			viewHolder.tvLetter.setTextColor(Color.parseColor("#666666"));
			viewHolder.tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			// The header and the name both have 15dp side padding, so their text lines up.
			viewHolder.tvLetter.setPadding(dp(15), dp(4), dp(15), dp(4));
			viewHolder.tvTitle = new TextView(mContext);
			viewHolder.tvTitle.setTextColor(Color.parseColor("#333333"));
			viewHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			viewHolder.tvTitle.setPadding(dp(15), dp(12), dp(15), dp(12));
			layout.addView(viewHolder.tvLetter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(viewHolder.tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view = layout;
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		SortModel mContent = list.get(position);

		//根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);

		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// For letters A, A, B: position 1 has section 65, and the first A is at 0, so its
			// header is hidden; position 2 has section 66, found at 2, so its header shows B.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		return view;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// The sort letters must not be empty, or charAt(0) throws. This char is not upper-cased,
		// while getPositionForSection upper-cases the letters it compares.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有时返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top, so it costs time in proportion to the list length on every
		// row drawn. -1 means no row has that letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
