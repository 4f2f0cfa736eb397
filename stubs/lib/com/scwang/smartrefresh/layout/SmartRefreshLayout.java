// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// from this project's callers: a layout that wraps one content view (usually a RecyclerView), shows a
// header above it and a footer below it, and calls onRefresh when the content is pulled down at its
// top or autoRefresh() is asked, and onLoadMore when it is pulled up at its end (or, with auto load
// more, scrolled to its end). finishRefresh/finishLoadMore end the state and slide the content back.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Nested scrolling is not supported here, unlike the library's layout, which implements
 * NestedScrollingParent. Drags are found only by intercepting touches.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

	private static DefaultRefreshHeaderCreator sHeaderCreator;
	private static DefaultRefreshFooterCreator sFooterCreator;

	/** How far the content moves per pixel the finger moves. */
	private static final float DRAG_RATE = 0.5f;
	/**
	 * Every slide back takes this fixed 250 ms. The library lets the duration be changed with
	 * setReboundDuration.
	 */
	private static final int ANIMATION_DURATION = 250;

	protected RefreshHeader mRefreshHeader;
	protected RefreshFooter mRefreshFooter;
	protected View mRefreshContent;
	protected RefreshState mState = RefreshState.None;

	protected boolean mEnableRefresh = true;
	protected boolean mEnableLoadMore = false;
	/** True once setEnableLoadMore was called; until then a load-more listener switches it on. */
	protected boolean mManualLoadMore = false;
	protected boolean mEnableAutoLoadMore = true;
	protected OnRefreshListener mRefreshListener;
	protected OnLoadMoreListener mLoadMoreListener;
	protected int[] mPrimaryColors;

	/** Current offset of the content: positive when pulled down, negative when pulled up. */
	protected int mSpinner;
	private ValueAnimator mAnimator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mTouchSlop;
	private float mTouchY;
	private float mDragStartY;
	private boolean mIsBeingDragged;
	private boolean mDraggingDown;
	private RecyclerView mWatchedRecycler;

	private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			if (dy > 0 && mEnableAutoLoadMore && isEnableLoadMore() && mState == RefreshState.None
					&& !recyclerView.canScrollVertically(1)) {
				startLoading();
			}
		}
	};

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
		sHeaderCreator = creator;
	}

	public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
		sFooterCreator = creator;
	}

	// ---------------------------------------------------------------- children

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children given in XML: a header or footer view takes that place, the first other view is
		// the content.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof RefreshHeader && mRefreshHeader == null) {
				mRefreshHeader = (RefreshHeader) child;
				applyColors(mRefreshHeader);
			} else if (child instanceof RefreshFooter && mRefreshFooter == null) {
				mRefreshFooter = (RefreshFooter) child;
				applyColors(mRefreshFooter);
			}
		}
		ensureParts();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ensureParts();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		watchRecycler(null);
		super.onDetachedFromWindow();
	}

	/** Finds the content and gives the layout the default header and footer if it has none. */
	private void ensureParts() {
		if (mRefreshContent == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (!isPart(child)) {
					mRefreshContent = child;
					break;
				}
			}
		}
		if (mRefreshHeader == null) {
			RefreshHeader header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : null;
			setRefreshHeader(header != null ? header : new ClassicsHeader(getContext()));
		}
		if (mRefreshFooter == null) {
			RefreshFooter footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : null;
			setRefreshFooter(footer != null ? footer : new ClassicsFooter(getContext()));
		}
		View target = findScrollTarget();
		watchRecycler(target instanceof RecyclerView ? (RecyclerView) target : null);
	}

	private boolean isPart(View child) {
		return (mRefreshHeader != null && child == mRefreshHeader.getView())
				|| (mRefreshFooter != null && child == mRefreshFooter.getView());
	}

	private void watchRecycler(RecyclerView recycler) {
		if (mWatchedRecycler == recycler) {
			return;
		}
		if (mWatchedRecycler != null) {
			mWatchedRecycler.removeOnScrollListener(mAutoLoadListener);
		}
		mWatchedRecycler = recycler;
		if (recycler != null) {
			recycler.addOnScrollListener(mAutoLoadListener);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (mRefreshContent == null && !isPart(child) && !(child instanceof RefreshInternal)) {
			mRefreshContent = child;
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (child == mRefreshContent) {
			mRefreshContent = null;
		}
	}

	/** The view whose scroll position says whether the content is at its top or its end. */
	private View findScrollTarget() {
		if (mRefreshContent == null) {
			return null;
		}
		ArrayDeque<View> queue = new ArrayDeque<>();
		queue.add(mRefreshContent);
		while (!queue.isEmpty()) {
			View view = queue.poll();
			if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
					|| view instanceof WebView || view instanceof android.support.v4.view.ScrollingView) {
				return view;
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					queue.add(group.getChildAt(i));
				}
			}
		}
		return mRefreshContent;
	}

	// ---------------------------------------------------------------- measure and layout

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int padH = getPaddingLeft() + getPaddingRight();
		int padV = getPaddingTop() + getPaddingBottom();
		int contentWidth = 0;
		int contentHeight = 0;
		if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
			measureChildWithMargins(mRefreshContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
			contentWidth = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			contentHeight = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}
		int width = resolveSize(contentWidth + padH, widthMeasureSpec);
		int height = resolveSize(contentHeight + padV, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Headers and footers take the full width and their own (wrapped) height.
		int partWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mRefreshContent || child.getVisibility() == GONE) {
				continue;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int partHeight = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(partWidth, partHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int bottom = getMeasuredHeight() - getPaddingBottom();
		if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
			MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
			int cl = left + lp.leftMargin;
			int ct = top + lp.topMargin;
			mRefreshContent.layout(cl, ct, cl + mRefreshContent.getMeasuredWidth(), ct + mRefreshContent.getMeasuredHeight());
		}
		if (mRefreshHeader != null) {
			View header = mRefreshHeader.getView();
			header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
		}
		if (mRefreshFooter != null) {
			View footer = mRefreshFooter.getView();
			footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
		}
		// A refresh or load that started before the first layout shows its header or footer now.
		if (mAnimator == null) {
			if (mState == RefreshState.Refreshing && mSpinner != headerHeight()) {
				moveSpinner(headerHeight(), false);
			} else if (mState == RefreshState.Loading && mSpinner != -footerHeight()) {
				moveSpinner(-footerHeight(), false);
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
	}

	private int headerHeight() {
		return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
	}

	private int footerHeight() {
		return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
	}

	// ---------------------------------------------------------------- touch

	private boolean canContentScroll(int direction) {
		View target = findScrollTarget();
		return target != null && target.canScrollVertically(direction);
	}

	/** Starts a drag once the finger has moved past the touch slop where the content cannot scroll. */
	private boolean checkStartDrag(float y) {
		if (mState != RefreshState.None) {
			return false;
		}
		float dy = y - mTouchY;
		if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
			mDraggingDown = true;
		} else if (dy < -mTouchSlop && isEnableLoadMore() && !canContentScroll(1)) {
			mDraggingDown = false;
		} else {
			return false;
		}
		mIsBeingDragged = true;
		mDragStartY = mTouchY + (mDraggingDown ? mTouchSlop : -mTouchSlop);
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mTouchY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkStartDrag(ev.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
			default:
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Taken so that a drag on content that takes no touches still reaches this layout.
				mTouchY = ev.getY();
				mIsBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged && !checkStartDrag(ev.getY())) {
					return true;
				}
				onDrag(ev.getY());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					onRelease();
				}
				return true;
			default:
				return true;
		}
	}

	private void onDrag(float y) {
		// The content follows the finger linearly, with no upper limit. The library damps the pull
		// past the header's or footer's height and stops it at a maximum drag rate.
		int spinner = (int) ((y - mDragStartY) * DRAG_RATE);
		if (mDraggingDown) {
			spinner = Math.max(0, spinner);
			setState(spinner >= headerHeight() && spinner > 0 ? RefreshState.ReleaseToRefresh
					: spinner > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
		} else {
			spinner = Math.min(0, spinner);
			setState(-spinner >= footerHeight() && spinner < 0 ? RefreshState.ReleaseToLoad
					: spinner < 0 ? RefreshState.PullUpToLoad : RefreshState.None);
		}
		moveSpinner(spinner, true);
	}

	private void onRelease() {
		if (mState == RefreshState.ReleaseToRefresh) {
			startRefreshing();
		} else if (mState == RefreshState.ReleaseToLoad) {
			startLoading();
		} else {
			setState(RefreshState.None);
			animateSpinner(0);
		}
	}

	// ---------------------------------------------------------------- state

	protected void setState(RefreshState state) {
		RefreshState old = mState;
		if (old == state) {
			return;
		}
		mState = state;
		if (mRefreshHeader != null) {
			mRefreshHeader.onStateChanged(this, old, state);
		}
		if (mRefreshFooter != null) {
			mRefreshFooter.onStateChanged(this, old, state);
		}
	}

	private void startRefreshing() {
		setState(RefreshState.Refreshing);
		animateSpinner(headerHeight());
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh(this);
		}
	}

	private void startLoading() {
		setState(RefreshState.Loading);
		animateSpinner(-footerHeight());
		if (mLoadMoreListener != null) {
			mLoadMoreListener.onLoadMore(this);
		}
	}

	/**
	 * The getSpinnerStyle of the header and footer is never read here, so both always move with
	 * the content. The library lays out styles such as FixedBehind or Scale differently.
	 */
	protected void moveSpinner(int spinner, boolean isDragging) {
		mSpinner = spinner;
		if (mRefreshContent != null) {
			mRefreshContent.setTranslationY(spinner);
		}
		if (mRefreshHeader != null) {
			View header = mRefreshHeader.getView();
			int offset = Math.max(0, spinner);
			header.setTranslationY(offset);
			int h = header.getMeasuredHeight();
			mRefreshHeader.onMoving(isDragging, h == 0 ? 0 : offset / (float) h, offset, h);
		}
		if (mRefreshFooter != null) {
			View footer = mRefreshFooter.getView();
			int offset = Math.max(0, -spinner);
			footer.setTranslationY(-offset);
			int h = footer.getMeasuredHeight();
			mRefreshFooter.onMoving(isDragging, h == 0 ? 0 : offset / (float) h, offset, h);
		}
	}

	protected void animateSpinner(int target) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		if (mSpinner == target) {
			mAnimator = null;
			moveSpinner(target, false);
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveSpinner((Integer) animation.getAnimatedValue(), false);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mAnimator == animator) {
					mAnimator = null;
				}
			}
		});
		mAnimator = animator;
		animator.start();
	}

	protected boolean isEnableLoadMore() {
		return mEnableLoadMore || (!mManualLoadMore && mLoadMoreListener != null);
	}

	private void applyColors(RefreshInternal internal) {
		if (mPrimaryColors != null && internal != null) {
			internal.setPrimaryColors(mPrimaryColors);
		}
	}

	// ---------------------------------------------------------------- RefreshLayout

	@Override
	public ViewGroup getLayout() {
		return this;
	}

	@Override
	public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
		mRefreshHeader = replacePart(mRefreshHeader, header);
		return this;
	}

	@Override
	public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
		mRefreshFooter = replacePart(mRefreshFooter, footer);
		return this;
	}

	/** Takes old's view out and part's view in (as the first child, taken from any other parent). */
	private <T extends RefreshInternal> T replacePart(T old, T part) {
		if (old != null) {
			removeView(old.getView());
		}
		if (part != null) {
			View view = part.getView();
			if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			if (view.getParent() == null) {
				addView(view, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			applyColors(part);
		}
		return part;
	}

	@Override
	public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
		mPrimaryColors = primaryColors;
		applyColors(mRefreshHeader);
		applyColors(mRefreshFooter);
		return this;
	}

	@Override
	public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
		int[] colors = new int[primaryColorId.length];
		for (int i = 0; i < primaryColorId.length; i++) {
			colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
		}
		return setPrimaryColors(colors);
	}

	@Override
	public SmartRefreshLayout setEnableRefresh(boolean enabled) {
		mEnableRefresh = enabled;
		return this;
	}

	@Override
	public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
		mManualLoadMore = true;
		mEnableLoadMore = enabled;
		return this;
	}

	@Override
	public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
		mEnableAutoLoadMore = enabled;
		return this;
	}

	@Override
	public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
		return this;
	}

	@Override
	public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
		return this;
	}

	@Override
	public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
		mRefreshListener = listener;
		mLoadMoreListener = listener;
		return this;
	}

	@Override
	public SmartRefreshLayout finishRefresh() {
		// There is no minimum showing time here. The library's no-argument finishRefresh waits so
		// that the header stays up for a short while after the refresh began.
		return finishRefresh(true);
	}

	@Override
	public SmartRefreshLayout finishRefresh(boolean success) {
		// This ends the refresh at once: there is no RefreshFinish state, and onFinish returns no
		// delay. The library waits, in RefreshFinish, for the milliseconds its header's onFinish
		// returns before sliding back.
		if (mState == RefreshState.Refreshing) {
			if (mRefreshHeader != null) {
				mRefreshHeader.onFinish(this, success);
			}
			setState(RefreshState.None);
			animateSpinner(0);
		}
		return this;
	}

	@Override
	public SmartRefreshLayout finishLoadMore() {
		return finishLoadMore(true);
	}

	@Override
	public SmartRefreshLayout finishLoadMore(boolean success) {
		// As with finishRefresh, this ends at once. It skips the library's LoadFinish state and
		// the delay its footer's onFinish returns.
		if (mState == RefreshState.Loading) {
			if (mRefreshFooter != null) {
				mRefreshFooter.onFinish(this, success);
			}
			setState(RefreshState.None);
			// With new rows below, the list moves on by the footer's height so that they come into
			// view where the footer was.
			final View target = findScrollTarget();
			final int shift = -mSpinner;
			if (success && shift > 0 && target != null && target != mRefreshContent) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (target.canScrollVertically(1)) {
							target.scrollBy(0, shift);
						}
					}
				});
			}
			animateSpinner(0);
		}
		return this;
	}

	@Override
	public RefreshState getState() {
		return mState;
	}

	/**
	 * Shows the header and calls onRefresh, on the next turn of the main loop, so that listeners
	 * set right after this call are the ones called. Returns false if the layout is busy.
	 */
	@Override
	public boolean autoRefresh() {
		if (mState != RefreshState.None) {
			return false;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mState == RefreshState.None || mState.isDragging()) {
					startRefreshing();
				}
			}
		});
		return true;
	}
}
