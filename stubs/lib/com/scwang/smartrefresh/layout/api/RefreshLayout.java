// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written from
// this project's callers: the face of a SmartRefreshLayout that its listeners receive.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
	ViewGroup getLayout();

	RefreshLayout setRefreshHeader(RefreshHeader header);

	RefreshLayout setRefreshFooter(RefreshFooter footer);

	RefreshLayout setPrimaryColors(int... primaryColors);

	RefreshLayout setPrimaryColorsId(int... primaryColorId);

	RefreshLayout setEnableRefresh(boolean enabled);

	RefreshLayout setEnableLoadMore(boolean enabled);

	RefreshLayout setEnableAutoLoadMore(boolean enabled);

	RefreshLayout setOnRefreshListener(OnRefreshListener listener);

	RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

	RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

	RefreshLayout finishRefresh();

	RefreshLayout finishRefresh(boolean success);

	RefreshLayout finishLoadMore();

	RefreshLayout finishLoadMore(boolean success);

	RefreshState getState();

	boolean autoRefresh();
}
