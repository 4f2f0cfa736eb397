// Stand-in for com.easefun.polyv.commonui.utils.PolyvChatEventBus of the Polyv live SDK's UI part: the
// in-process bus that hands live chat events to the chat screens. clear() drops every subscriber.
package com.easefun.polyv.commonui.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class PolyvChatEventBus {

	private static PolyvChatEventBus instance = new PolyvChatEventBus();

	private final Subject<Object> bus = PublishSubject.create().toSerialized();

	public static synchronized PolyvChatEventBus get() {
		return instance;
	}

	/** Ends the bus for its subscribers and starts a new one. */
	public static synchronized void clear() {
		instance.bus.onComplete();
		instance = new PolyvChatEventBus();
	}

	public void post(Object event) {
		bus.onNext(event);
	}

	/** The events of type (and its subclasses) posted from now on. */
	public <T> Observable<T> toObservable(Class<T> type) {
		return bus.ofType(type);
	}
}
