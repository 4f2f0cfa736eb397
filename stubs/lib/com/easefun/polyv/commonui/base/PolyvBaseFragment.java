// Stand-in for com.easefun.polyv.commonui.base.PolyvBaseFragment of the Polyv live SDK's UI part: a
// support Fragment that shows layoutId(), calls loadDataAhead() once its view is made, and
// loadDataDelay(isFirst) each time it becomes visible to the user. The subscriptions in disposables
// end with the view.
package com.easefun.polyv.commonui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;

public abstract class PolyvBaseFragment extends Fragment {

	protected CompositeDisposable disposables = new CompositeDisposable();

	private View view;
	private boolean viewReady;
	private boolean first = true;

	public abstract int layoutId();

	/** The view is made: find the views and start loading. */
	public abstract void loadDataAhead();

	/** The fragment became visible; isFirst the first time. */
	public abstract void loadDataDelay(boolean isFirst);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(layoutId(), container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewReady = true;
		loadDataAhead();
		if (getUserVisibleHint()) {
			visible();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && viewReady) {
			visible();
		}
	}

	/** A view of this fragment's layout, or null before the view is made. */
	public View findViewById(int id) {
		return view == null ? null : view.findViewById(id);
	}

	@Override
	public void onDestroyView() {
		disposables.clear();
		viewReady = false;
		view = null;
		super.onDestroyView();
	}

	private void visible() {
		loadDataDelay(first);
		first = false;
	}
}
