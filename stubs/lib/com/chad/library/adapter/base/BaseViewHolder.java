// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder),
// written from this project's callers: a RecyclerView view holder that finds and caches the row's
// views by id, sets texts, and registers child views whose clicks go to the adapter's
// OnItemChildClickListener.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<>();
	/** The adapter that made this holder; it receives the child clicks. */
	BaseQuickAdapter adapter;

	public BaseViewHolder(View view) {
		super(view);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public BaseViewHolder setText(int viewId, CharSequence value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	/** Clicks on these child views reach the adapter's OnItemChildClickListener with this row's position. */
	public BaseViewHolder addOnClickListener(int... viewIds) {
		for (int viewId : viewIds) {
			View view = getView(viewId);
			if (view == null) {
				continue;
			}
			if (!view.isClickable()) {
				view.setClickable(true);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adapter == null) {
						return;
					}
					BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
					int position = getAdapterPosition();
					if (listener == null || position == RecyclerView.NO_POSITION) {
						return;
					}
					listener.onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
				}
			});
		}
		return this;
	}
}
