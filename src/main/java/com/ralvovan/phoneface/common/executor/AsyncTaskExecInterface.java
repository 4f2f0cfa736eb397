package com.ralvovan.phoneface.common.executor;

/**
 * 执行 AsyncTask 的接口，与扫码的 com.lorvirel.eb.more.scanning.executor.AsyncTaskExecInterface 相同
 */
public interface AsyncTaskExecInterface extends com.lorvirel.eb.more.scanning.executor.AsyncTaskExecInterface {
}
