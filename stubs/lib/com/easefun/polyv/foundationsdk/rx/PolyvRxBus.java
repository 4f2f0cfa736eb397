// Stand-in for com.easefun.polyv.foundationsdk.rx.PolyvRxBus of the Polyv live SDK: an in-process event
// bus. Each event posted reaches the subscribers of its class that are subscribed at the time.
package com.easefun.polyv.foundationsdk.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class PolyvRxBus {

	private static final PolyvRxBus INSTANCE = new PolyvRxBus();

	private final Subject<Object> bus = PublishSubject.create().toSerialized();

	public static PolyvRxBus get() {
		return INSTANCE;
	}

	public void post(Object event) {
		bus.onNext(event);
	}

	/** The events of type (and its subclasses) posted from now on. */
	public <T> Observable<T> toObservable(Class<T> type) {
		return bus.ofType(type);
	}
}
