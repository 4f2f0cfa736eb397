/*
 * ListView with a pull-down header for loading more items. init inflates the header, measures it
 * and hides it behind a negative top padding; onTouchEvent turns drag distance into moves among
 * DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and changeHeaderViewByState redraws
 * the header for each. Releasing past the header height calls the OnRefreshListener and leaves
 * mState at LOADING, which blocks further pulls until the caller invokes onRefreshComplete.
 * Pulling is active only after setonRefreshListener has been called.
 */
package com.lorvirel.app.third.onlineservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvirel.app.R;

import java.util.Date;

public class ChatCustomListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Drag distance is divided by this, so the finger must travel three times the header height to
	 * reach RELEASE_TO_REFRESH.
	 */
	private static final int RADIO = 3;
	private LayoutInflater mInflater;
	private LinearLayout mHeadView;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	private ProgressBar mProgressBar;
	private boolean isKeFu;
	private String content;

	public static final int PULL_TO_REFRESH = 1;
	public static final int RELEASE_TO_REFRESH = 0;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;
	public static final int LOADING = 4;
	/**
	 * State values are not ordered (RELEASE_TO_REFRESH is 0, DONE is 3), so compare them by name,
	 * never by range.
	 */
	public int mState = DONE;

	private RotateAnimation mAnimation;
	private RotateAnimation mReverseAnimation;

	// 用于保证startY的值接在一个ACTION_DOWN时被记录
	private boolean mIsRecored;
	private int mHeadContentWidth;
	private int mHeadContentHeight;
	private int mStartY;
	private boolean mIsBack;
	private int mFirstItemIndex;
	private OnRefreshListener mRefreshListener;
	private boolean mISRefreshable;

	public ChatCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mInflater = LayoutInflater.from(context);
		mHeadView = (LinearLayout) mInflater.inflate(R.layout.linearlayout_listview_head, null);
		mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		measureView(mHeadView);
		mHeadContentHeight = mHeadView.getMeasuredHeight();
		mHeadContentWidth = mHeadView.getMeasuredWidth();
		// Negative top padding equal to the header height pushes the header fully above the list.
		mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		mHeadView.invalidate();
		// Added as a non-selectable header, so position 0 is the header itself and mFirstItemIndex
		// 0 means the list is at its top.
		addHeaderView(mHeadView, null, false);
		setOnScrollListener(this);
		mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(250);
		mAnimation.setFillAfter(true);
		mReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseAnimation.setInterpolator(new LinearInterpolator());
		mReverseAnimation.setDuration(250);
		mReverseAnimation.setFillAfter(true);
		mState = DONE;
		mISRefreshable = false;
	}

	public void setState(int state) {
		this.mState = state;
	}

	private void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view inflated with a null parent has no layout params, so default ones are made for
		// measuring.
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height;
		int tempHeight = params.height;
		// A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT falls back to
		// unspecified so the header takes its natural height.
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void onRefresh() {
		// LOADING rather than DONE, so touch handling stays disabled until onRefreshComplete runs.
		mState = LOADING;
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		mState = DONE;
		mLastUpdatedTextView.setText("已加载完成：" + new Date().toLocaleString());
		changeHeaderViewByState();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.mRefreshListener = refreshListener;
		// Enables pull handling in onTouchEvent; without a listener touches pass straight to
		// ListView.
		mISRefreshable = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mISRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start point is recorded once per gesture and only when the list shows its
				// first row.
				if (mFirstItemIndex == 0 && !mIsRecored) {
					mIsRecored = true;
					mStartY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mState != REFRESHING && mState != LOADING) {
					if (mState == PULL_TO_REFRESH) {
						mState = DONE;
						changeHeaderViewByState();
					}
					if (mState == RELEASE_TO_REFRESH) {
						mState = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				// Clearing both flags makes the next gesture record a fresh start point.
				mIsBack = false;
				mIsRecored = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!mIsRecored && mFirstItemIndex == 0) {
					mIsRecored = true;
					mStartY = tempY;
				}
				if (mState != REFRESHING && mIsRecored && mState != LOADING) {
					// 下拉结束
					if (mState == RELEASE_TO_REFRESH) {
						setSelection(0);
						// 下拉距离小于头部的高度且大于0
						if (((tempY - mStartY) / RADIO < mHeadContentHeight) && (tempY - mStartY) > 0) {
							mState = PULL_TO_REFRESH;
							changeHeaderViewByState();
						} else if (tempY - mStartY <= 0) {
							mState = DONE;
							changeHeaderViewByState();
						}
					}
					// 下拉没有结束
					if (mState == PULL_TO_REFRESH) {
						setSelection(0);
						// 下拉距离不小于头部高度
						if ((tempY - mStartY) / RADIO >= mHeadContentHeight) {
							mState = RELEASE_TO_REFRESH;
							mIsBack = true;
							changeHeaderViewByState();
						} else if (tempY - mStartY <= 0) {
							mState = DONE;
							changeHeaderViewByState();
						}
					}
					if (mState == DONE && tempY - mStartY > 0) {
						mState = PULL_TO_REFRESH;
						changeHeaderViewByState();
					}
					if (mState == PULL_TO_REFRESH) {
						// Padding moves from minus the header height toward 0 by a third of the
						// drag: 150px on a 60px header gives -60 + 50 = -10.
						mHeadView.setPadding(0, -1 * mHeadContentHeight + (tempY - mStartY) / RADIO, 0, 0);
					}
					if (mState == RELEASE_TO_REFRESH) {
						// Same formula; past the threshold the padding turns positive and the
						// header sits below its resting place.
						mHeadView.setPadding(0, (tempY - mStartY) / RADIO - mHeadContentHeight, 0, 0);
					}
				}
				break;
			default:
				break;
			}
		}
		// The event always reaches ListView, so normal scrolling continues alongside the pull.
		return super.onTouchEvent(event);
	}

	public void changeHeaderViewByState() {
		// LOADING has no case, so the header stays as REFRESHING drew it while the listener works.
		switch (mState) {
		case RELEASE_TO_REFRESH:
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setVisibility(View.VISIBLE);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			// setTips can replace the release prompt with caller text.
			if (isKeFu) {
				mTipsTextView.setText(content);
			} else {
				mTipsTextView.setText("请释放刷新");
			}

			break;
		case PULL_TO_REFRESH:
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setVisibility(View.VISIBLE);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			if (mIsBack) {
				mIsBack = false;
				mTipsTextView.setText("");
			} else {
				mTipsTextView.setText("");
			}
			break;
		case REFRESHING:
			mHeadView.setPadding(0, 0, 0, 0);
			mProgressBar.setVisibility(View.VISIBLE);
			mTipsTextView.setText("正在加载中……");
			break;
		case DONE:
			mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("已经加载完毕-");
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mLastUpdatedTextView.setText("开始加载:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	public void setTips(boolean isKeFu, String content) {
		this.isKeFu = isKeFu;
		this.content = content;
	}

}
