/*
 * Binds a list of FaceUtil items to grid cells, showing each item's faceId image and giving the
 * cell a click action on the target EditText. A click inserts the Face span for faceDesc at the
 * cursor. The [DEL] item instead removes either a whole recognized code or a single character
 * before the cursor.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvirel.app.R;

import java.util.ArrayList;

/**
 * 表情面板一页的适配器：每格显示一个表情，点击把表情插入输入框光标处，[DEL] 删除光标前的一个表情或字符。
 */
public class MyGridAdapter extends BaseAdapter {

	private static final String DELETE_KEY = "[DEL]";

	private Context context;
	private ArrayList<FaceUtil> list;
	private int layoutId;
	private EditText targetEditText;

	public MyGridAdapter(Context context, ArrayList<FaceUtil> list, int layoutId, EditText targetEditText) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.targetEditText = targetEditText;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused views are kept, so the click listener is set again on every bind to point at the
		// item for this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		final FaceUtil faceUtil = list.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.id_iv_face_item);
		imageView.setImageResource(faceUtil.faceId);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a target EditText the cells still show, but clicks do nothing.
				if (targetEditText == null) {
					return;
				}
				if (DELETE_KEY.equals(faceUtil.faceDesc)) {
					deleteBeforeCursor();
				} else {
					// getSelectionStart is -1 when there is no cursor, so insertion falls back to
					// position 0; a selected range is not replaced.
					int start = Math.max(targetEditText.getSelectionStart(), 0);
					targetEditText.getText().insert(start, Face.getIntance().getSpannableString(context, faceUtil.faceDesc));
				}
			}
		});
		return convertView;
	}

	/**
	 * 删除光标前的内容：光标前是完整的表情代码（如 [微笑]）时整体删除，否则删一个字符。
	 */
	private void deleteBeforeCursor() {
		Editable editable = targetEditText.getText();
		int end = targetEditText.getSelectionStart();
		// There is nothing to delete when the cursor is at the start or there is no cursor.
		if (end <= 0) {
			return;
		}
		String before = editable.toString().substring(0, end);
		if (before.endsWith("]")) {
			// For "hi[微笑]" with the cursor at 6, start is 2. If getFaceId knows "[微笑]", characters
			// 2 to 6 are deleted; otherwise only the "]" goes.
			int start = before.lastIndexOf('[');
			if (start >= 0 && Face.getIntance().getFaceId(before.substring(start)) != -1) {
				editable.delete(start, end);
				return;
			}
		}
		editable.delete(end - 1, end);
	}

}
