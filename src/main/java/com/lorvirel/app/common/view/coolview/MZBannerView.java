/*
 * Setting data rebuilds the adapter, the dots and the start page together, so they always match
 * the current list. With two or more items the pager's range is the item count times LOOP_TIMES,
 * and every pager position is folded back to a data index by taking it modulo the item count.
 * Autoplay is one Runnable on a main-thread Handler that reposts itself after each turn. start,
 * pause, touch events and window attach or detach add or remove that Runnable, and each of them
 * removes it first so that two copies never run at once.
 */
package com.lorvirel.app.common.view.coolview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:  轮播图控件
 *
 * Pages through its items with a ViewPager; each page is made by a holder from the
 * MZHolderCreator. With more than one item the pages go round endlessly, and after start() the
 * banner turns to the next page every setDelayedTime milliseconds (paused while a finger is on
 * it). A row of dots at the bottom marks the page on show; setTipTop raises it. Every position
 * given to a listener is the index in the data list.
 */
public class MZBannerView<T> extends FrameLayout {

	/** 循环模式下每条数据重复的次数 */
	private static final int LOOP_TIMES = 500;
	/** 默认轮播间隔（毫秒） */
	private static final int DEFAULT_DELAY = 3000;

	private final ViewPager mViewPager;
	private final LinearLayout mIndicatorContainer;
	/**
	 * One dot per item, in data order, so the index of a dot is the data index that
	 * updateIndicators lights.
	 */
	private final List<View> mIndicators = new ArrayList<View>();

	/**
	 * A private copy made in setData, so a caller who changes its own list later does not change
	 * the pages.
	 */
	private List<T> mDatas = new ArrayList<T>();
	private MZHolderCreator mHolderCreator;
	private BannerAdapter mAdapter;

	private int mDelayedTime = DEFAULT_DELAY;
	/** autoplay is on: set by start(), cleared by pause() */
	private boolean mIsAutoPlay = false;
	/** start() was called at least once; refreshData then turns the pages again */
	private boolean mWasStarted = false;
	/** the ViewPager's current scroll state (ViewPager.SCROLL_STATE_*) */
	private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

	private BannerPageClickListener mBannerPageClickListener;
	private PageChangeLisnter mPageChangeLisnter;
	private PageScrolledListeners mPageScrolledListeners;

	/**
	 * Bound to the main looper, so the page turns run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mLoopRunnable = new Runnable() {
		@Override
		public void run() {
			// An early return does not repost, so the loop stays stopped until start(), a touch
			// release or an attach posts it again.
			if (!mIsAutoPlay || mAdapter == null || mDatas.size() <= 1) {
				return;
			}
			int next = mViewPager.getCurrentItem() + 1;
			// Near the end of the long range the pager jumps back to startItem() without
			// animation. For 3 items the count is 1500, so a turn from page 1499 lands on page
			// 750, which also shows item 0.
			if (next >= mAdapter.getCount()) {
				mViewPager.setCurrentItem(startItem(), false);
			} else {
				mViewPager.setCurrentItem(next, true);
			}
			// The page is turned before the next post, so each turn comes mDelayedTime after the
			// one before it.
			mHandler.postDelayed(this, mDelayedTime);
		}
	};

	public MZBannerView(Context context) {
		this(context, null);
	}

	public MZBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mViewPager = new ViewPager(context);
		mViewPager.setId(View.generateViewId());
		addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mIndicatorContainer = new LinearLayout(context);
		mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(10);
		// The dots are added after the ViewPager, so the FrameLayout draws them on top of the
		// pages.
		addView(mIndicatorContainer, lp);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Positions are folded to data indices before listeners see them; an empty list
				// would have no index to give.
				if (mPageScrolledListeners != null && !mDatas.isEmpty()) {
					mPageScrolledListeners.onPageScroll(realPosition(position), positionOffset, positionOffsetPixels, mScrollState);
				}
			}

			@Override
			public void onPageSelected(int position) {
				int real = realPosition(position);
				// The dots are lit here on every page change, including the jumps made by the loop
				// Runnable.
				updateIndicators(real);
				if (mPageChangeLisnter != null && !mDatas.isEmpty()) {
					mPageChangeLisnter.pageChange(real);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mScrollState = state;
			}
		});
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private int realPosition(int position) {
		// For example, with 3 items pager position 752 is data index 752 % 3 = 2. An empty list
		// gives 0.
		return mDatas.isEmpty() ? 0 : position % mDatas.size();
	}

	/** the first page of item 0 in the middle of the endless range */
	private int startItem() {
		if (mDatas.size() <= 1) {
			return 0;
		}
		// With 3 items half is 3 * 500 / 2 = 750. Subtracting 750 % 3 = 0 leaves 750, which shows
		// item 0 and leaves 749 pages that can be swiped back.
		int half = mDatas.size() * LOOP_TIMES / 2;
		return half - half % mDatas.size();
	}

	/**
	 * 设置数据和页面创建者，从第一页开始显示
	 */
	public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
		mHolderCreator = mzHolderCreator;
		setData(datas);
	}

	/**
	 * 换成新数据，从第一页重新显示；start()过的轮播继续自动翻页
	 */
	public void refreshData(List<T> datas) {
		setData(datas);
		// mWasStarted is not cleared by pause(), so a refresh after pause() turns the pages again.
		if (mWasStarted) {
			start();
		}
	}

	private void setData(List<T> datas) {
		mHandler.removeCallbacks(mLoopRunnable);
		// The pending page turn was removed just above, so no turn runs against the old list while
		// the new one is set in place.
		mDatas = new ArrayList<T>();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		mAdapter = new BannerAdapter();
		// A new adapter makes the pager drop all of its old pages. setCurrentItem below has no
		// effect until an adapter is set.
		mViewPager.setAdapter(mAdapter);
		buildIndicators();
		mViewPager.setCurrentItem(startItem(), false);
		// Lights dot 0 directly, because the jump above may not fire onPageSelected when the pager
		// is already on that page.
		updateIndicators(0);
	}

	/**
	 * Returns the same list the adapter reads. Changes made through it show only after
	 * notifyDataSetChanged().
	 */
	public List<T> getmDatas() {
		return mDatas;
	}

	/**
	 * 页面数据有变化时重新创建页面
	 */
	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			// getItemPosition returns POSITION_NONE, so every page on show is rebuilt from the
			// current data. The dots are lit again but not rebuilt.
			updateIndicators(realPosition(mViewPager.getCurrentItem()));
		}
	}

	/**
	 * 自动翻页间隔（毫秒）
	 */
	public void setDelayedTime(int delayedTime) {
		// The new value applies to the next post; a turn that is already pending keeps its old
		// delay.
		mDelayedTime = delayedTime;
	}

	/**
	 * 开始自动翻页
	 */
	public void start() {
		mIsAutoPlay = true;
		mWasStarted = true;
		// Removing first means repeated calls to start() leave only one Runnable pending.
		mHandler.removeCallbacks(mLoopRunnable);
		mHandler.postDelayed(mLoopRunnable, mDelayedTime);
	}

	/**
	 * 停止自动翻页
	 */
	public void pause() {
		mIsAutoPlay = false;
		mHandler.removeCallbacks(mLoopRunnable);
	}

	/**
	 * 指示点距底部的距离（dp）
	 */
	public void setTipTop(int tipTop) {
		// These layout params are the FrameLayout params set in the constructor, so the cast
		// holds; the value is converted from dp to pixels.
		LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
		lp.bottomMargin = dp(tipTop);
		mIndicatorContainer.setLayoutParams(lp);
	}

	public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
		mBannerPageClickListener = bannerPageClickListener;
	}

	/**
	 * 设置页面切换监听（按调用方的命名保留get前缀）
	 */
	public void getPageChangeLisnter(PageChangeLisnter pageChangeLisnter) {
		mPageChangeLisnter = pageChangeLisnter;
	}

	public void setPageScrolledListener(PageScrolledListeners pageScrolledListeners) {
		mPageScrolledListeners = pageScrolledListeners;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A finger down stops the countdown. Up or cancel starts a full new delay, so a page never
		// turns just after the user lets go. The event always goes on to the pager.
		if (mIsAutoPlay) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mHandler.removeCallbacks(mLoopRunnable);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mHandler.removeCallbacks(mLoopRunnable);
					mHandler.postDelayed(mLoopRunnable, mDelayedTime);
					break;
				default:
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop while the view is off screen. onAttachedToWindow starts it again if
		// autoplay is still on.
		mHandler.removeCallbacks(mLoopRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mIsAutoPlay) {
			mHandler.removeCallbacks(mLoopRunnable);
			mHandler.postDelayed(mLoopRunnable, mDelayedTime);
		}
	}

	private void buildIndicators() {
		mIndicatorContainer.removeAllViews();
		mIndicators.clear();
		// With 0 or 1 item no dots are shown, and updateIndicators then has nothing to light.
		if (mDatas.size() <= 1) {
			return;
		}
		// Each dot is 6dp with 3dp on each side, so dot centres are 12dp apart.
		int size = dp(6);
		for (int i = 0; i < mDatas.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			mIndicatorContainer.addView(dot, lp);
			mIndicators.add(dot);
		}
	}

	private void updateIndicators(int selected) {
		for (int i = 0; i < mIndicators.size(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			// The selected dot is opaque white and the others are white at alpha 0x80, about half.
			// A selected value outside the list leaves every dot dim.
			d.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
			mIndicators.get(i).setBackground(d);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// 0 or 1 item gives a plain count with no looping; 3 items give 1500 pages.
			return mDatas.size() > 1 ? mDatas.size() * LOOP_TIMES : mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final int real = realPosition(position);
			// A new holder is made for each page, so no holder is shared between pages.
			MZViewHolder<T> holder = mHolderCreator.createViewHolder();
			View view = holder.createView(container.getContext());
			holder.onBind(container.getContext(), real, mDatas.get(real));
			// The click reports the data index captured when the page was made, not the pager
			// position.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBannerPageClickListener != null) {
						mBannerPageClickListener.onPageClick(v, real);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are made again on notifyDataSetChanged.
			return POSITION_NONE;
		}
	}

	public interface BannerPageClickListener {
		/**
		 * position 为数据下标
		 */
		void onPageClick(View view, int position);
	}

	public interface PageChangeLisnter {
		void pageChange(int position);
	}

	public interface PageScrolledListeners {
		/**
		 * state 为 ViewPager.SCROLL_STATE_*（0 静止，1 拖动，2 惯性滑动）
		 */
		void onPageScroll(int position, float positionOffset, int positionOffsetPixels, int state);
	}
}
