/*
 * Contract for starting an AsyncTask with its arguments, leaving the execution strategy to
 * implementations.
 */
package com.lorvirel.eb.more.scanning.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
  <T> void execute(AsyncTask<T,?,?> asyncTask, T... args);
}
