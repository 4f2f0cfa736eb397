/*
 * TextView that animates gif expressions inside its text. Each instance starts its own thread at
 * construction; every SPEED ms, while the view has window focus, it steps each GifDrawalbe in
 * drawables and posts an invalidate. insertGif rebuilds the text through GifExpressionUtil, and
 * destroy clears the static flag and nulls drawables, either of which ends the loop on its next
 * pass.
 */
package com.lorvirel.app.third.onlineservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorvirel.app.third.onlineservice.java.GifDrawalbe;
import com.lorvirel.app.third.onlineservice.java.GifExpressionUtil;

import java.util.Hashtable;
import java.util.Vector;

public class GifTextView extends TextView implements Runnable {

	// 每隔多长时间让gif的一帧动起来，越小速度越快，当然也不能小于0或者等于0
	private final int SPEED = 100;
	private Context context = null;
	private Vector<GifDrawalbe> drawables;
	private Hashtable<Integer, GifDrawalbe> cache;
	/**
	 * The flag is static. Calling destroy() on any instance ends the loop of every GifTextView
	 * thread running at that time; a newly created instance sets it back to true.
	 */
	public static boolean mRunning = true; // 动画线程是否继续运行

	public GifTextView(Context context) {
		super(context);
		this.context = context;
		mRunning = true;
		drawables = new Vector<GifDrawalbe>();
		cache = new Hashtable<Integer, GifDrawalbe>();
		new Thread(this).start();
	}

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mRunning = true;
		drawables = new Vector<GifDrawalbe>();
		cache = new Hashtable<Integer, GifDrawalbe>();
		new Thread(this).start();
	}

	/**
	 * 把需要显示GIF表情的文本转换后显示在TextView中
	 * 
	 * @param text
	 */
	public void insertGif(String text) {
		if (drawables.size() > 0) {
			drawables.clear();
		}
		// drawables was emptied above so frames of the old text are no longer stepped; cache is
		// kept across calls.
		setText(GifExpressionUtil.getExpressionString(context, text, cache, drawables));
	}

	@Override
	public void run() {
		while (mRunning) {
			// Reading the field once into a local lets the loop notice destroy nulling it.
			Vector<GifDrawalbe> list = drawables;
			if (list == null) {
				break;
			}
			if (super.hasWindowFocus()) {
				// Vector's own methods lock the same object, so clear() in insertGif or destroy
				// waits until this pass ends.
				synchronized (list) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).run();
					}
				}
				postInvalidate();// 更新TextView，不然看不到动画效果
			}
			sleep(); // 休眠100毫秒
		}
	}

	/**
	 * 线程休眠SPEED毫秒
	 */
	private void sleep() {
		try {
			Thread.sleep(SPEED);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		mRunning = false;
		drawables.clear();
		drawables = null;
	}

}
