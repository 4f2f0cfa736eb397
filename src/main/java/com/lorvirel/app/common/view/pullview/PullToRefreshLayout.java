/*
 * The content view is laid out shifted by pullDownY plus pullUpY, with the header just above it
 * and the footer just below it. dispatchTouchEvent changes those two distances and the state, and
 * onLayout reads them. A state field from INIT to DONE decides which direction may be pulled and
 * what the bars show. A release past barHeight calls the listener and holds the bar open; the
 * finish methods show the result and then close the bar through animateTo. Every change to the
 * state and the distances runs on the main thread, either inside touch handling or through
 * mHandler.
 */
package com.lorvirel.app.common.view.pullview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @description:  下拉刷新、上拉加载布局
 *
 * Holds one content view (from the layout) that is, or contains, a {@link Pullable}. When the
 * content is at its top it can be pulled down; released past the height of the header it calls
 * OnRefreshListener.onRefresh and stays open until refreshFinish(result). At its bottom it can be
 * pulled up the same way for onLoadMore and loadmoreFinish(result). result 0 means success,
 * anything else failure; the result is shown for a moment before the header or footer closes.
 * autoRefresh() opens the header and calls onRefresh as if the user had pulled. The finish
 * methods may be called from any thread.
 */
public class PullToRefreshLayout extends ViewGroup {

	/** 结果：成功 */
	public static final int SUCCEED = 0;
	/** 结果：失败 */
	public static final int FAIL = 1;

	/**
	 * DONE means a result is on show and its bar is closing; no new pull can begin in that state.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	/** 头部、底部高度（dp） */
	private static final float BAR_HEIGHT_DP = 60f;
	/** 拉动阻力：手指移动距离与布局移动距离之比 */
	private static final float RESISTANCE = 2f;
	/** 结果显示时长（毫秒） */
	private static final long RESULT_SHOW_TIME = 800;
	/**
	 * Length in milliseconds of every open or close animation run by animateTo.
	 */
	private static final long ANIM_TIME = 250;

	private int state = INIT;
	private OnRefreshListener mListener;

	/** distance the content is pulled down (>= 0) */
	private float pullDownY = 0;
	/** distance the content is pulled up (<= 0) */
	private float pullUpY = 0;
	/**
	 * 60dp in pixels. It is the height of both bars and the pull distance that arms a refresh or
	 * load. It must be set before createBar, which uses it.
	 */
	private final int barHeight;

	private final LinearLayout headerView;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	private final LinearLayout footerView;
	private final TextView footerText;
	private final ProgressBar footerProgress;
	private View contentView;

	private float lastY;
	/** the children were sent a cancel for the current pull */
	private boolean childrenCanceled;
	/**
	 * Only one animation runs at a time; animateTo cancels the one before it.
	 */
	private ValueAnimator backAnimator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_HEIGHT_DP, getResources().getDisplayMetrics());

		headerView = createBar(context);
		// createBar adds the progress bar first and the text second, and these casts depend on
		// that order.
		headerProgress = (ProgressBar) headerView.getChildAt(0);
		headerText = (TextView) headerView.getChildAt(1);
		footerView = createBar(context);
		footerProgress = (ProgressBar) footerView.getChildAt(0);
		footerText = (TextView) footerView.getChildAt(1);
		// The bars are added in the constructor, so children inflated from the layout come after
		// them; content() finds the first child that is not a bar.
		addView(headerView);
		addView(footerView);
		showHeaderText();
		showFooterText();
	}

	private LinearLayout createBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		progress.setVisibility(View.GONE);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(size, size);
		// The spinner is 20dp with a 10dp gap before the text.
		plp.rightMargin = size / 2;
		bar.addView(progress, plp);
		TextView text = new TextView(context);
		text.setTextColor(Color.GRAY);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		bar.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
		return bar;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 自动刷新：打开头部并调用onRefresh
	 */
	public void autoRefresh() {
		// The work is posted rather than run at once, so it runs on the main thread after the work
		// already queued. A refresh or load that is still running is left alone.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (state == REFRESHING || state == LOADING) {
					return;
				}
				// Clears any upward offset, so the header opens from the content's own top.
				pullUpY = 0;
				changeState(REFRESHING);
				animateTo(true, barHeight, null);
				if (mListener != null) {
					mListener.onRefresh(PullToRefreshLayout.this);
				}
			}
		});
	}

	/**
	 * 刷新结束
	 *
	 * @param refreshResult 0 成功，其它 失败
	 */
	public void refreshFinish(final int refreshResult) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A call that finds no refresh running, such as a second call, does nothing.
				if (state != REFRESHING) {
					return;
				}
				headerProgress.setVisibility(View.GONE);
				headerText.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
				// The state is set directly, without changeState. DONE matches no branch in
				// showHeaderText, so the result text stays on show until the header closes.
				state = DONE;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						animateTo(true, 0, new Runnable() {
							@Override
							public void run() {
								// The closing animation's end action runs only if it was not
								// cancelled and nothing else has changed the state, and only then
								// are the texts reset to INIT.
								if (state == DONE) {
									changeState(INIT);
								}
							}
						});
					}
				}, RESULT_SHOW_TIME);
			}
		});
	}

	/**
	 * 加载结束
	 *
	 * @param loadResult 0 成功，其它 失败
	 */
	public void loadmoreFinish(final int loadResult) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A call that finds no load running does nothing; the rest works like
				// refreshFinish, with the footer instead of the header.
				if (state != LOADING) {
					return;
				}
				footerProgress.setVisibility(View.GONE);
				footerText.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
				state = DONE;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						animateTo(false, 0, new Runnable() {
							@Override
							public void run() {
								if (state == DONE) {
									changeState(INIT);
								}
							}
						});
					}
				}, RESULT_SHOW_TIME);
			}
		});
	}

	private void runOnMain(Runnable r) {
		// On the main thread the work runs at once; from any other thread it is posted to
		// mHandler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}

	/**
	 * Both bars are refreshed, because one state drives the text of each.
	 */
	private void changeState(int to) {
		state = to;
		showHeaderText();
		showFooterText();
	}

	/**
	 * RELEASE_TO_LOAD, LOADING and DONE leave the header text as it is; the spinner shows only
	 * while refreshing.
	 */
	private void showHeaderText() {
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == REFRESHING) {
			headerText.setText("正在刷新...");
		} else if (state == RELEASE_TO_REFRESH) {
			headerText.setText("释放立即刷新");
		} else if (state == INIT) {
			headerText.setText("下拉刷新");
		}
	}

	private void showFooterText() {
		footerProgress.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
		if (state == LOADING) {
			footerText.setText("正在加载...");
		} else if (state == RELEASE_TO_LOAD) {
			footerText.setText("释放立即加载");
		} else if (state == INIT) {
			footerText.setText("上拉加载更多");
		}
	}

	/**
	 * Moves the header (down == true) or the footer open or shut.
	 */
	private void animateTo(final boolean down, float target, final Runnable end) {
		if (backAnimator != null) {
			backAnimator.cancel();
		}
		// The footer distance is kept as a negative number and animated as a positive one. pullUpY
		// -90 runs from 90 to 0 and is stored back as -90 up to 0.
		float from = down ? pullDownY : -pullUpY;
		backAnimator = ValueAnimator.ofFloat(from, target);
		backAnimator.setDuration(ANIM_TIME);
		backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float v = (Float) animation.getAnimatedValue();
				if (down) {
					pullDownY = v;
				} else {
					pullUpY = -v;
				}
				// Each frame asks for a layout, so onLayout moves the content and bars by the new
				// distance.
				requestLayout();
			}
		});
		backAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				// onAnimationEnd is also called after a cancel, so this flag keeps a cancelled
				// animation from running its end action.
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled && end != null) {
					end.run();
				}
			}
		});
		backAnimator.start();
	}

	private Pullable findPullable(View v) {
		// Depth-first search: the first Pullable found, the content itself first, is used. The
		// search runs again on every touch event.
		if (v instanceof Pullable) {
			return (Pullable) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				Pullable p = findPullable(g.getChildAt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	private View content() {
		// The content child is cached after it is first found, so a later change of children is
		// not noticed.
		if (contentView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != headerView && child != footerView) {
					contentView = child;
					break;
				}
			}
		}
		return contentView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Pullable pullable = findPullable(content());
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				childrenCanceled = false;
				// A running snap-back is stopped so the finger takes the content where it is. It
				// keeps running while refreshing, loading or DONE, so an open bar stays open and a
				// closing one still closes.
				if (backAnimator != null && backAnimator.isRunning()
						&& state != REFRESHING && state != LOADING && state != DONE) {
					backAnimator.cancel();
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// lastY is taken again when a finger is added or lifted, so the next move is
				// measured from the new reading and the content does not jump.
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				// Halved by RESISTANCE: a finger move of 40px moves the content 20px.
				float dy = (ev.getY() - lastY) / RESISTANCE;
				lastY = ev.getY();
				boolean pulled = false;
				// A pull down starts only when the footer is shut and the content reports that it
				// is at its top, and goes on while the header is open. It is clamped between 0 and
				// the view's height.
				if (state != LOADING && state != DONE && pullUpY == 0
						&& (pullDownY > 0 || (dy > 0 && pullable != null && pullable.canPullDown()))) {
					pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy));
					if (state != REFRESHING) {
						// With barHeight 180px, pulling to 200 shows release-to-refresh and going
						// back to 150 shows the INIT text. While a refresh runs the state is kept,
						// so the header can be dragged further.
						changeState(pullDownY >= barHeight ? RELEASE_TO_REFRESH : INIT);
					}
					pulled = pullDownY > 0;
				} else if (state != REFRESHING && state != DONE && pullDownY == 0
						&& (pullUpY < 0 || (dy < 0 && pullable != null && pullable.canPullUp()))) {
					pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy));
					if (state != LOADING) {
						changeState(-pullUpY >= barHeight ? RELEASE_TO_LOAD : INIT);
					}
					pulled = pullUpY < 0;
				}
				if (pulled) {
					requestLayout();
					// The children get one cancel per gesture; after that the moves are used here
					// and never reach them.
					if (!childrenCanceled) {
						// The content stops its own press, click and scroll for this gesture.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						childrenCanceled = true;
					}
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pullDownY > 0) {
					// A release past the bar starts the refresh and then opens the header to
					// barHeight; a shorter pull closes it. In DONE the finish code closes it
					// instead.
					if (state == RELEASE_TO_REFRESH) {
						changeState(REFRESHING);
						if (mListener != null) {
							mListener.onRefresh(this);
						}
					}
					if (state != DONE) {
						animateTo(true, state == REFRESHING ? barHeight : 0, null);
					}
					// The children already had a cancel, so the up or cancel is kept from them.
					if (childrenCanceled) {
						return true;
					}
				} else if (pullUpY < 0) {
					if (state == RELEASE_TO_LOAD) {
						changeState(LOADING);
						if (mListener != null) {
							mListener.onLoadMore(this);
						}
					}
					if (state != DONE) {
						animateTo(false, state == LOADING ? barHeight : 0, null);
					}
					if (childrenCanceled) {
						return true;
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The bars are always the full width and barHeight high, and the content fills the whole
		// view; the measure modes are not read, only the sizes.
		int barSpecW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int barSpecH = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
		headerView.measure(barSpecW, barSpecH);
		footerView.measure(barSpecW, barSpecH);
		View content = content();
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// Only one of the two distances is non-zero at a time. With pullDownY 90 and barHeight
		// 180, the header spans -90 to 90 and the content starts at 90.
		int offset = (int) (pullDownY + pullUpY);
		headerView.layout(0, offset - barHeight, width, offset);
		int contentBottom = offset + (b - t);
		View content = content();
		if (content != null) {
			content.layout(0, offset, width, contentBottom);
		}
		footerView.layout(0, contentBottom, width, contentBottom + barHeight);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes pending posts such as result delays and queued auto-refreshes, and stops any
		// animation, so nothing runs on a detached view.
		mHandler.removeCallbacksAndMessages(null);
		if (backAnimator != null) {
			backAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	public interface OnRefreshListener {
		/**
		 * 下拉刷新
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * 上拉加载
		 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
