/*
 * Counts time fed in through update and calls the ITimerCallback once the total reaches the period
 * set by the constructor or setTimer. In auto-reset mode the timer keeps running and fires once
 * per whole period passed. Otherwise it fires at most once, then ignores updates until reset
 * clears both the elapsed time and the triggered flag. The callback may be null; time is still
 * counted.
 */
package com.dm.restaurant.utils;

/**
 * Timer that accumulates elapsed time and notifies its callback once the
 * configured time has passed, optionally repeating.
 */
public class Timer implements UpdateHandler {

	private boolean isAutoReset;
	private long timer;

	private long elapsedTime;

	private boolean isTimerCallbackTriggered;
	protected ITimerCallback callback;

	public Timer(long time) {
		this(time, null);
	}

	public Timer(long time, ITimerCallback timerCallback) {
		this(time, false, timerCallback);
	}

	public Timer(long time, boolean isAutoReset, ITimerCallback timerCallback) {
		timer = time;
		this.isAutoReset = isAutoReset;
		this.callback = timerCallback;
	}

	public boolean isAutoReset() {
		return isAutoReset;
	}

	public void setAutoReset(boolean isAutoReset) {
		this.isAutoReset = isAutoReset;
	}

	public void setTimer(long time) {
		this.timer = time;
	}

	public long getTimer() {
		return timer;
	}

	public long getElapsedTime() {
		return this.elapsedTime;
	}

	public boolean isTimerCallbackTriggered() {
		return isTimerCallbackTriggered;
	}

	public void setTimerCallbackTriggered(boolean timerCallbackTriggered) {
		this.isTimerCallbackTriggered = timerCallbackTriggered;
	}

	@Override
	public void reset() {
		isTimerCallbackTriggered = false;
		elapsedTime = 0;
	}

	public void setTimerCallback(ITimerCallback pTimerCallback) {
		callback = pTimerCallback;
	}

	@Override
	public void update(final long pTimeElapsed) {
		if (isAutoReset) {
			elapsedTime += pTimeElapsed;
			// fire once for every full period that has passed
			while (elapsedTime >= this.timer) {
				// Subtracting one period keeps the remainder: period 100 with 250 accumulated
				// fires twice and leaves 50.
				elapsedTime -= this.timer;

				if (this.callback != null) {
					this.callback.onTimePassed(this);
				}
			}
		} else {
			// One-shot mode: after firing, elapsed time stops growing until reset is called.
			if (!isTimerCallbackTriggered) {
				elapsedTime += pTimeElapsed;
				if (elapsedTime >= this.timer) {
					isTimerCallbackTriggered = true;
					if (this.callback != null) {
						this.callback.onTimePassed(this);
					}
				}
			}
		}
	}

}
