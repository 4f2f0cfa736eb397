package com.lorvirel.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * @description:  播放GIF动图的控件
 *
 * Plays a GIF resource in a loop with android.graphics.Movie, scaled to fit the view and
 * centred. It is an ImageView, so a layout that other screens read as a plain ImageView still
 * works; a resource that is no GIF is shown as an ordinary image.
 */
public class GifView extends ImageView {

	private Movie movie;
	/** uptime at which the current loop of the movie started */
	private long movieStart = 0;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置GIF资源（drawable或raw中的gif文件）
	 */
	public void setMovieResource(int resId) {
		Movie decoded = null;
		InputStream is = null;
		try {
			is = getResources().openRawResource(resId);
			decoded = Movie.decodeStream(is);
		} catch (Exception e) {
			decoded = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (decoded == null || decoded.width() <= 0 || decoded.height() <= 0) {
			movie = null;
			setImageResource(resId);
			return;
		}
		movie = decoded;
		movieStart = 0;
		// Movie draws only into a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		setImageDrawable(null);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int w = resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// A single-frame GIF reports a duration of 0 and stays on its first frame.
		int relTime = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
		movie.setTime(relTime);

		int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
		float scale = Math.min(contentW / (float) movie.width(), contentH / (float) movie.height());
		if (scale <= 0) {
			return;
		}
		float left = getPaddingLeft() + (contentW - movie.width() * scale) / 2f;
		float top = getPaddingTop() + (contentH - movie.height() * scale) / 2f;
		int save = canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restoreToCount(save);
		if (duration > 0 && getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
