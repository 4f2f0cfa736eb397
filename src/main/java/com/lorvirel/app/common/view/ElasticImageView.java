package com.lorvirel.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @description:  可伸缩的悬浮图标
 *
 * A floating icon that gets out of the way while the page scrolls: startAnimation() slides it
 * half of its width towards the right edge and makes it half transparent, finishAnimation()
 * brings it back. The screens call startAnimation() on every move event, so a running or finished
 * slide-out is not started again.
 */
public class ElasticImageView extends ImageView {

	/** 动画时长（毫秒） */
	private static final long DURATION = 300;
	/** 收起后保留的透明度 */
	private static final float HIDE_ALPHA = 0.5f;

	/** true while the icon is slid out or sliding out */
	private boolean isHidden = false;

	public ElasticImageView(Context context) {
		super(context);
	}

	public ElasticImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ElasticImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 收起：向右移出一半宽度并半透明
	 */
	public void startAnimation() {
		if (isHidden) {
			return;
		}
		isHidden = true;
		animate().cancel();
		animate().translationX(getWidth() / 2f).alpha(HIDE_ALPHA).setDuration(DURATION).start();
	}

	/**
	 * 复原：回到原位并恢复不透明
	 */
	public void finishAnimation() {
		if (!isHidden) {
			return;
		}
		isHidden = false;
		animate().cancel();
		animate().translationX(0f).alpha(1f).setDuration(DURATION).start();
	}
}
