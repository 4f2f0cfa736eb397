/*
 * Checks at construction that the default implementation really implements the managed interface,
 * so build can hand it out typed.
 */
package com.lorvirel.eb.more.scanning.executor;

/**
 * 为某个接口提供实现: 构造时给出接口类型和默认实现, build() 返回可用的实现
 * (这里只有默认实现)
 */
public abstract class PlatformSupportManager<T> {

	private final Class<T> managedInterface;
	private final T defaultImplementation;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		if (!managedInterface.isInterface()) {
			// Fails fast when a class rather than an interface is given.
			throw new IllegalArgumentException(managedInterface + " is not an interface");
		}
		// isInstance is false for null, so a null default is rejected as well.
		if (!managedInterface.isInstance(defaultImplementation)) {
			throw new IllegalArgumentException(defaultImplementation + " does not implement " + managedInterface);
		}
		this.managedInterface = managedInterface;
		this.defaultImplementation = defaultImplementation;
	}

	public T build() {
		// The cast cannot fail after the constructor's checks.
		return managedInterface.cast(defaultImplementation);
	}
}
