/*
 * Supplies an AsyncTaskExecInterface through PlatformSupportManager, passing
 * DefaultAsyncTaskExecInterface as its default instance.
 */
package com.lorvirel.eb.more.scanning.executor;

public final class AsyncTaskExecManager
    extends PlatformSupportManager<AsyncTaskExecInterface> {

  public AsyncTaskExecManager() {
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
  }

}
