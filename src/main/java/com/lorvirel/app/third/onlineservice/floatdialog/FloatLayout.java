/*
 * A frame holding one image that can be dragged around its WindowManager window or tapped. Its
 * owner must call setParams with the parameters the view was added with, because onTouchEvent
 * moves the window by rewriting their x and y and calling updateViewLayout. A press released
 * within 100 ms counts as a tap and goes to the registered listener.
 */
package com.lorvirel.app.third.onlineservice.floatdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.view.ElasticImageView;
import com.lorvirel.app.module.entity.Module;

public class FloatLayout extends FrameLayout {
	private WindowManager.LayoutParams mWmParams;
	private final WindowManager mWindowManager;
	private float mTouchStartX;
	private float mTouchStartY;
	private boolean isclick;
	private FloatLayoutOnclickListener floatLayoutOnclickListener;

	public FloatLayout(Context context) {
		this(context, null);
		this.mContext = context;
	}

	private ElasticImageView iv_float;

	/**
	 * Inflates float_dialog_layout into this frame; its float_id child must be an
	 * ElasticImageView.
	 */
	public FloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		view = LayoutInflater.from(context).inflate(R.layout.float_dialog_layout, this);

		iv_float = (ElasticImageView) view.findViewById(R.id.float_id);

	}

	public void setImageResource(int resource) {
		iv_float.setImageResource(resource);
	}

	public void setImageBitmap(Module module, Context context) {
		ViewGroup.LayoutParams layoutParams = iv_float.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(60);
		// Keeps the icon's aspect ratio at a fixed width: with dip2px(60) at 180 and a 120 by 90
		// icon, the height is 90 * 180 / 120 = 135, using integer division. Non-numeric sizes or a
		// zero width throw here.
		layoutParams.height = Integer.parseInt(module.getModuleIconHeight()) * layoutParams.width / Integer.parseInt(module.getModuleIconWidth());
		iv_float.setLayoutParams(layoutParams);
		Glide.with(context).load(module.getModuleIconUrl())
				.into(iv_float);
	}

	private long startTime, endTime;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int mTouchCurrentX = (int) event.getRawX();
		int mTouchCurrentY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTime = System.currentTimeMillis();
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// Drags once the finger moved more than 3 px on either axis.
			if (Math.abs(mTouchStartX - x) > 3 || Math.abs(mTouchStartY - y) > 3) {
				// 更新浮动窗口位置参数
				mWmParams.x = (int) (mTouchCurrentX - mTouchStartX);
				mWmParams.y = (int) (mTouchCurrentY - mTouchStartY);
				// 手指移动的时候更新小悬浮窗的位置
				mWindowManager.updateViewLayout(this, mWmParams);
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			endTime = System.currentTimeMillis();
			// A release within 100 ms of the press is a tap; a longer hold, dragged or not, is
			// not.
			if ((endTime - startTime) > 0.1 * 1000L) {
				isclick = false;
			} else {
				isclick = true;
			}
			break;
		}
		if (isclick) {
			if (floatLayoutOnclickListener != null) {
				isclick = false;
				floatLayoutOnclickListener.onFloatOnclick();
			}
		}
		// Returning true claims the gesture from ACTION_DOWN on, so MOVE and UP keep arriving.
		return true;
	}

	private Context mContext;
	private View view;

	public void setParams(WindowManager.LayoutParams params) {
		mWmParams = params;
	}

	public void setFloatLayoutOnclickListener(FloatLayoutOnclickListener floatLayoutOnclickListener) {
		this.floatLayoutOnclickListener = floatLayoutOnclickListener;
	}

	public interface FloatLayoutOnclickListener {
		public void onFloatOnclick();
	}

}
