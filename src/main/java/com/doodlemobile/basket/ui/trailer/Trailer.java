package com.doodlemobile.basket.ui.trailer;

/** A UI animation GameActivity runs each logic frame while it is the current trailer. */
public abstract class Trailer {

	public abstract void update(long timespan);

	/** 2 once the trailer has ended. */
	public abstract int getState();

	public abstract void reset();
}
