package com.lorvirel.eb.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * 上下滚动切换的单行文字（健康资讯）
 *
 * A TextSwitcher of single-line TextViews. next() makes the following setText slide the new text
 * up from below while the old text slides up and out, which is how the advice line turns to its
 * next item.
 */
public class AutoTextView extends TextSwitcher implements TextSwitcher.ViewFactory {

	private static final long DURATION = 400;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		t.setSingleLine(true);
		t.setEllipsize(TextUtils.TruncateAt.END);
		t.setTextColor(Color.parseColor("#333333"));
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return t;
	}

	/**
	 * 下一次setText时向上滚动切换
	 */
	public void next() {
		setInAnimation(slide(1f, 0f, 0f, 1f));
		setOutAnimation(slide(0f, -1f, 1f, 0f));
	}

	private Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
		set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
		set.setDuration(DURATION);
		return set;
	}
}
