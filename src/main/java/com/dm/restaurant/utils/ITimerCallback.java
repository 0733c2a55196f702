/*
 * Receives the Timer once its accumulated time reaches the period.
 */
package com.dm.restaurant.utils;

public interface ITimerCallback {
	public void onTimePassed(final Timer pTimer);
}
