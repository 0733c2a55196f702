package com.dm.restaurant.utils;

/**
 * The functional interface Callback is used to implement callback procedures.
 */
public interface Callback {

	/**
	 * The operation that will be executed on the {@link Callback}
	 */
	void callback();
}
