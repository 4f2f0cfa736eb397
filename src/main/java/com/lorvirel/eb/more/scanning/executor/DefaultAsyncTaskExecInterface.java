/*
 * Runs AsyncTask instances with the given arguments on the shared pool.
 */
package com.lorvirel.eb.more.scanning.executor;

import android.os.AsyncTask;

/**
 * 在 AsyncTask 的线程池里并行执行任务
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		// executeOnExecutor with THREAD_POOL_EXECUTOR lets tasks overlap instead of queuing on the
		// serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}
}
