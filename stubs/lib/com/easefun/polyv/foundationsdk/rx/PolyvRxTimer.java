// Stand-in for com.easefun.polyv.foundationsdk.rx.PolyvRxTimer of the Polyv live SDK.
package com.easefun.polyv.foundationsdk.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PolyvRxTimer {

	/** Runs task on the main thread after delayMs milliseconds, unless the result is disposed first. */
	public static Disposable delay(long delayMs, Consumer<Object> task) {
		return Observable.timer(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(task);
	}
}
