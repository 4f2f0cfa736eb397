/*
 * Draws the capture overlay from two values: the latest detection state and the countdown seconds.
 * The decode thread reports state through foundPossibleResultPoint, which posts the update to the
 * UI thread. BaseCameraHandler sets the countdown on the main thread. Both paths trigger a redraw,
 * and onDraw derives the oval from the CameraManager framing rect.
 */
package com.ralvovan.phoneface.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralvovan.phoneface.model.result.ResultPointCallback;
import com.ralvovan.phoneface.ui.camera.CameraManager;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;

/**
 * 遮罩层：在预览上盖一层半透明的黑色，中间留出椭圆的人脸框。
 * 解码线程通过 ResultPointCallback 报告每帧的检测状态，在主线程转给 OnLiveStateListenser；
 * 找到人脸时框为绿色，否则为白色。离得太远/太近时在框上方提示，框下方显示倒计时秒数。
 */
public final class ViewfinderView extends View implements ResultPointCallback {

	/**
	 * ARGB with alpha 0x99, which is about 60 percent opaque black.
	 */
	private static final int MASK_COLOR = 0x99000000;
	private static final int STATE_NO_FACE = -1;
	private static final int STATE_TOO_FAR = 6;
	private static final int STATE_TOO_NEAR = 7;

	private final Paint maskPaint;
	private final Paint framePaint;
	private final Paint textPaint;
	private final boolean isPortrait; // 是否竖屏
	private CameraManager cameraManager;
	private OnLiveStateListenser onLiveStateListenser;
	/**
	 * Starts as no face, so the outline is white until the first report.
	 */
	private int state = STATE_NO_FACE;
	/**
	 * -1 hides the countdown until setRemainingTime gives a non-negative value.
	 */
	private int remainingTime = -1;

	public interface OnLiveStateListenser {
		void onState(int state);
	}

	public ViewfinderView(Context context, CameraFragment fragment, AttributeSet attrs, Boolean isPortrait) {
		super(context, attrs);
		this.isPortrait = isPortrait != null && isPortrait;
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(MASK_COLOR);
		framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(dp(3));
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		invalidate();
	}

	public void setOnLiveStateListenser(OnLiveStateListenser onLiveStateListenser) {
		this.onLiveStateListenser = onLiveStateListenser;
	}

	/**
	 * 倒计时剩余秒数，小于 0 时不显示
	 */
	public void setRemainingTime(int seconds) {
		remainingTime = seconds;
		invalidate();
	}

	/**
	 * 在解码线程里调用，状态放到主线程处理
	 */
	@Override
	public void foundPossibleResultPoint(final int state, int interfaceType, int tipType, Rect faceRect) {
		post(new Runnable() {
			@Override
			public void run() {
				// Written only inside the posted Runnable, so state is read and written on the UI
				// thread.
				ViewfinderView.this.state = state;
				if (onLiveStateListenser != null) {
					onLiveStateListenser.onState(state);
				}
				invalidate();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Rect frame = cameraManager != null ? cameraManager.getFramingRect() : null;
		if (frame == null || frame.isEmpty()) {
			// Fallback when no framing rect is available: the middle half of the view, for example
			// 100,200,300,600 for a 400 by 800 view.
			frame = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
		}
		// 人脸框为宽高 3:4 的椭圆，放在取景区的中间
		float ovalWidth = Math.min(frame.width(), frame.height() * 3f / 4f);
		if (!isPortrait) {
			// In landscape the oval's height is capped at 60 percent of the view height, which
			// limits its width to height times 0.45.
			ovalWidth = Math.min(ovalWidth, height * 0.6f * 3f / 4f);
		}
		float ovalHeight = ovalWidth * 4f / 3f;
		RectF oval = new RectF(frame.exactCenterX() - ovalWidth / 2, frame.exactCenterY() - ovalHeight / 2,
				frame.exactCenterX() + ovalWidth / 2, frame.exactCenterY() + ovalHeight / 2);

		Path mask = new Path();
		// EVEN_ODD makes the oval a hole in the full-view rectangle, so only the area outside it
		// is darkened.
		mask.setFillType(Path.FillType.EVEN_ODD);
		mask.addRect(0, 0, width, height, Path.Direction.CW);
		mask.addOval(oval, Path.Direction.CW);
		canvas.drawPath(mask, maskPaint);

		// Too far and too near count as no usable face, so the outline stays white for them as
		// well.
		boolean hasFace = state != STATE_NO_FACE && state != STATE_TOO_FAR && state != STATE_TOO_NEAR;
		framePaint.setColor(hasFace ? Color.GREEN : Color.WHITE);
		canvas.drawOval(oval, framePaint);

		String distanceTip = null;
		if (state == STATE_TOO_FAR) {
			distanceTip = "请靠近一点";
		} else if (state == STATE_TOO_NEAR) {
			distanceTip = "请离远一点";
		}
		if (distanceTip != null) {
			canvas.drawText(distanceTip, oval.centerX(), oval.top - dp(12), textPaint);
		}
		if (remainingTime >= 0) {
			// The baseline sits one text size plus 12 dp below the oval, so the top of the text
			// clears the outline.
			canvas.drawText(remainingTime + "秒", oval.centerX(), oval.bottom + dp(12) + textPaint.getTextSize(), textPaint);
		}
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
