/*
 * Runnable base that holds an Event set before running; subclasses override the empty run.
 */
package com.dm.restaurant;

public abstract class EventRunnable implements Runnable{

	protected RestaurantProtos.Event event;

	public void setEvent(RestaurantProtos.Event e) {
		event = e;
	}

	@Override
	public void run() {
		
	}
}
