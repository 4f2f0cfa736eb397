/*
 * Adapts the scanning module's AsyncTask executor to this module's AsyncTaskExecInterface, which
 * extends it without adding anything.
 */
package com.ralvovan.phoneface.common.executor;

import android.os.AsyncTask;

import com.lorvirel.eb.more.scanning.executor.PlatformSupportManager;

/**
 * build() 给出的实现交给扫码的 AsyncTaskExecManager 执行(AsyncTask 线程池里并行)
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

	public AsyncTaskExecManager() {
		// Hands PlatformSupportManager the interface class together with a PoolAsyncTaskExec
		// instance.
		super(AsyncTaskExecInterface.class, new PoolAsyncTaskExec());
	}

	private static final class PoolAsyncTaskExec implements AsyncTaskExecInterface {

		/**
		 * Built once for each PoolAsyncTaskExec; every execute call forwards to it with the same
		 * task and arguments.
		 */
		private final com.lorvirel.eb.more.scanning.executor.AsyncTaskExecInterface exec =
				new com.lorvirel.eb.more.scanning.executor.AsyncTaskExecManager().build();

		@Override
		public <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... args) {
			exec.execute(asyncTask, args);
		}
	}
}
