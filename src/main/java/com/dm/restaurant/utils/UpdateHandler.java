package com.dm.restaurant.utils;

/**
 * Something advanced by elapsed time and able to return to its start.
 */
public interface UpdateHandler {

	/**
	 * Notifies the update handler that time has passed.
	 *
	 * @param pTimeElapsed amount of time elapsed.
	 */
	void update(final long pTimeElapsed);

	/**
	 * Set the object to its initial state.
	 */
	void reset();
}
