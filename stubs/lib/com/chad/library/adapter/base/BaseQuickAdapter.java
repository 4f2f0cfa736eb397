// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter),
// written from this project's callers: a RecyclerView adapter over the caller's own list (kept, not
// copied, so that changes to it followed by notifyDataSetChanged show), one row layout inflated per
// item and filled by convert(), optional header and footer views above and below the rows, item and
// item-child click listeners, and an optional fade-in of rows as they first appear.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the library, this stub has no empty view, no load-more row and no long-click listeners.
 * The only view types are 0 for rows, HEADER_VIEW and FOOTER_VIEW.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	public static final int HEADER_VIEW = 0x00000111;
	public static final int FOOTER_VIEW = 0x00000333;

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface OnItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	/** Set when the adapter first makes a row or is attached to a RecyclerView. */
	protected Context mContext;
	protected int mLayoutResId;
	protected LayoutInflater mLayoutInflater;
	protected List<T> mData;

	private LinearLayout mHeaderLayout;
	private LinearLayout mFooterLayout;
	private OnItemClickListener mOnItemClickListener;
	private OnItemChildClickListener mOnItemChildClickListener;
	private boolean mOpenAnimation = false;
	private int mLastAnimatedPosition = -1;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		if (layoutResId != 0) {
			this.mLayoutResId = layoutResId;
		}
	}

	/** Fills one row. */
	protected abstract void convert(K helper, T item);

	// ---------------------------------------------------------------- data

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setNewData(List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		mLastAnimatedPosition = -1;
		notifyDataSetChanged();
	}

	public void addData(Collection<? extends T> newData) {
		int start = mData.size();
		mData.addAll(newData);
		notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
	}

	/** Puts the given rows in place of the current ones, in the same list object. */
	public void replaceData(Collection<? extends T> data) {
		if (data != mData) {
			List<T> copy = new ArrayList<T>(data);
			mData.clear();
			mData.addAll(copy);
		}
		notifyDataSetChanged();
	}

	// ---------------------------------------------------------------- header and footer

	public int getHeaderLayoutCount() {
		return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
	}

	public int getFooterLayoutCount() {
		return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
	}

	private LinearLayout newPartLayout(View forView) {
		LinearLayout layout = new LinearLayout(forView.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	private static void detach(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}

	/** Adds a view above the rows; returns its index among the header views. */
	public int addHeaderView(View header) {
		if (mHeaderLayout == null) {
			mHeaderLayout = newPartLayout(header);
		}
		detach(header);
		boolean wasEmpty = mHeaderLayout.getChildCount() == 0;
		mHeaderLayout.addView(header);
		if (wasEmpty) {
			notifyItemInserted(0);
		}
		return mHeaderLayout.getChildCount() - 1;
	}

	/** Adds a view below the rows; returns its index among the footer views. */
	public int addFooterView(View footer) {
		if (mFooterLayout == null) {
			mFooterLayout = newPartLayout(footer);
		}
		detach(footer);
		boolean wasEmpty = mFooterLayout.getChildCount() == 0;
		mFooterLayout.addView(footer);
		if (wasEmpty) {
			notifyItemInserted(getHeaderLayoutCount() + mData.size());
		}
		return mFooterLayout.getChildCount() - 1;
	}

	public void removeFooterView(View footer) {
		if (mFooterLayout == null || footer.getParent() != mFooterLayout) {
			return;
		}
		mFooterLayout.removeView(footer);
		if (mFooterLayout.getChildCount() == 0) {
			notifyItemRemoved(getHeaderLayoutCount() + mData.size());
		}
	}

	// ---------------------------------------------------------------- listeners

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		mOnItemChildClickListener = listener;
	}

	public final OnItemChildClickListener getOnItemChildClickListener() {
		return mOnItemChildClickListener;
	}

	/** Rows fade in the first time they come into view. */
	public void openLoadAnimation() {
		mOpenAnimation = true;
	}

	// ---------------------------------------------------------------- RecyclerView.Adapter

	@Override
	public int getItemCount() {
		return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
	}

	@Override
	public int getItemViewType(int position) {
		int headers = getHeaderLayoutCount();
		if (position < headers) {
			return HEADER_VIEW;
		}
		if (position - headers >= mData.size()) {
			return FOOTER_VIEW;
		}
		return 0;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		// In the library this method makes the header and footer span every column of a
		// GridLayoutManager. Here it only records the context, so in a grid the header and footer
		// each take a single cell.
		super.onAttachedToRecyclerView(recyclerView);
		if (mContext == null) {
			mContext = recyclerView.getContext();
		}
	}

	@SuppressWarnings("unchecked")
	protected K createBaseViewHolder(View view) {
		return (K) new BaseViewHolder(view);
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		mLayoutInflater = LayoutInflater.from(mContext);
		K holder;
		if (viewType == HEADER_VIEW) {
			detach(mHeaderLayout);
			holder = createBaseViewHolder(mHeaderLayout);
		} else if (viewType == FOOTER_VIEW) {
			detach(mFooterLayout);
			holder = createBaseViewHolder(mFooterLayout);
		} else {
			holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
			final K rowHolder = holder;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = rowHolder.getAdapterPosition();
					if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
						mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
					}
				}
			});
		}
		holder.adapter = this;
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		int viewType = holder.getItemViewType();
		if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
			return;
		}
		convert(holder, getItem(position - getHeaderLayoutCount()));
	}

	@Override
	public void onViewAttachedToWindow(K holder) {
		super.onViewAttachedToWindow(holder);
		int viewType = holder.getItemViewType();
		if (!mOpenAnimation || viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
			return;
		}
		int position = holder.getLayoutPosition();
		if (position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			holder.itemView.setAlpha(0f);
			holder.itemView.animate().alpha(1f).setDuration(300).start();
		}
	}
}
