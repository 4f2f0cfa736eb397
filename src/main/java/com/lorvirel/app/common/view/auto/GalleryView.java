package com.lorvirel.app.common.view.auto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvirel.app.main.account.entiry.BannerTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:  竖向滚动的活动消息轮播
 *
 * Shows the text of one BannerTemplate at a time. Each startSmooth() slides the shown text up and
 * out while the next one slides in from below; after the last item the first one follows. The
 * first startSmooth() after addGalleryData slides the first item in. getCurrentPosition() is the
 * index of the item on show, which the screens use to open its link.
 */
public class GalleryView extends FrameLayout {

	/** 滚动动画时长（毫秒） */
	private static final long DURATION = 500;

	private final List<BannerTemplate> datas = new ArrayList<BannerTemplate>();
	/** index of the item on show, -1 before the first startSmooth */
	private int position = -1;
	/** the view showing datas[position] */
	private TextView shownView;
	/** the view the next item slides in with */
	private TextView nextView;
	private AnimatorSet running;

	public GalleryView(Context context) {
		this(context, null);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClipChildren(true);
		shownView = createTextView(context);
		nextView = createTextView(context);
		addView(shownView);
		addView(nextView);
	}

	private TextView createTextView(Context context) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setVisibility(INVISIBLE);
		return tv;
	}

	/**
	 * 按屏幕宽度设置尺寸：宽为屏幕宽度减去dp，高为宽乘以ratio
	 */
	public void setlayoutParams(int dp, float ratio) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int width = screenWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		if (width < 0) {
			width = 0;
		}
		int height = (int) (width * ratio);
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		setLayoutParams(lp);
	}

	/**
	 * 设置轮播数据；显示从第一条重新开始
	 */
	public void addGalleryData(ArrayList<BannerTemplate> bannerTemplates) {
		if (running != null) {
			running.cancel();
			running = null;
		}
		datas.clear();
		if (bannerTemplates != null) {
			datas.addAll(bannerTemplates);
		}
		position = -1;
		shownView.setVisibility(INVISIBLE);
		nextView.setVisibility(INVISIBLE);
	}

	public void setTextViewColor(int color) {
		shownView.setTextColor(color);
		nextView.setTextColor(color);
	}

	/**
	 * 文字大小（sp）
	 */
	public void setTextViewSize(int size) {
		shownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		nextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * 当前显示的条目下标
	 */
	public int getCurrentPosition() {
		return position < 0 ? 0 : position;
	}

	/**
	 * 滚动到下一条
	 */
	public void startSmooth() {
		if (datas.isEmpty() || running != null) {
			return;
		}
		final int next = (position + 1) % datas.size();
		if (next == position) {
			// A single item that is already on show stays still.
			return;
		}
		int height = getHeight();
		nextView.setText(datas.get(next).getBrannerText());
		nextView.setTranslationY(height);
		nextView.setVisibility(VISIBLE);

		ObjectAnimator in = ObjectAnimator.ofFloat(nextView, "translationY", height, 0);
		AnimatorSet set = new AnimatorSet();
		if (position >= 0) {
			ObjectAnimator out = ObjectAnimator.ofFloat(shownView, "translationY", 0, -height);
			set.playTogether(in, out);
		} else {
			set.play(in);
		}
		set.setDuration(DURATION);
		set.addListener(new AnimatorListenerAdapter() {
			private boolean canceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (canceled) {
					return;
				}
				running = null;
				position = next;
				// The views swap roles: the one that slid in is now on show.
				TextView old = shownView;
				shownView = nextView;
				nextView = old;
				nextView.setVisibility(INVISIBLE);
				nextView.setTranslationY(0);
			}
		});
		running = set;
		set.start();
	}
}
