/*
 * Runs a Looper on its own thread and creates the decode Handler there, so messages sent to that
 * Handler are processed off the main thread. A one-count latch links the two threads: getHandler
 * blocks until run has built the Handler.
 */
package com.ralvovan.phoneface.decode;

import android.os.Handler;
import android.os.Looper;

import com.ralvovan.phoneface.model.result.ResultPointCallback;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.tesoface.Algorithm;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler，相机帧(DECODE)和退出(QUIT)消息都发给它
 */
public final class DecodeThread extends Thread {

	private final CameraFragment fragment;
	private final Algorithm algorithm;
	private final ResultPointCallback resultPointCallback;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(CameraFragment fragment, Algorithm algorithm,
			ResultPointCallback resultPointCallback) {
		this.fragment = fragment;
		this.algorithm = algorithm;
		this.resultPointCallback = resultPointCallback;
	}

	/**
	 * 等到线程里的 DecodeHandler 建好再返回
	 */
	public Handler getHandler() {
		try {
			// If the caller is interrupted while waiting, the interrupt flag is restored and the
			// returned handler may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			// Created after Looper.prepare so that the Handler binds to this thread's Looper.
			handler = new DecodeHandler(fragment, algorithm, resultPointCallback);
		} finally {
			// Counting down in finally releases waiters even if construction throws, in which case
			// getHandler returns null.
			handlerInitLatch.countDown();
		}
		Looper.loop();
	}
}
