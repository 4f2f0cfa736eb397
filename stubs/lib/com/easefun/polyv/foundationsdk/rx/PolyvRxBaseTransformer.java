// Stand-in for com.easefun.polyv.foundationsdk.rx.PolyvRxBaseTransformer of the Polyv live SDK: runs
// the stream off the main thread and delivers it on the main thread.
package com.easefun.polyv.foundationsdk.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PolyvRxBaseTransformer<T> implements ObservableTransformer<T, T> {

	@Override
	public ObservableSource<T> apply(Observable<T> upstream) {
		return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
