/*
 * A progress bar that fills as a Timer runs. Each update advances the timer by the given span and
 * sets progress to elapsed time over total time, which the parent caps at 1. A callback can be
 * attached to run when the timer reports that its time has passed.
 */
package com.dm.restaurant.sprites.reuseable;

import com.dm.restaurant.utils.Callback;
import com.dm.restaurant.utils.ITimerCallback;
import com.dm.restaurant.utils.Timer;
import com.doodlemobile.basket.interfaces.IContext;

public class TimerProgressSprite extends ProgressSprite {
	private Timer timer = new Timer(1000); 
	private Callback progressCallback;
	public TimerProgressSprite(IContext pContext) {
		super(pContext);
	}
	
	public void setTotalTime(long time){
		timer.setTimer(time);
	}
	
	public long getTotalTime(){
		return timer.getTimer();
	}
	
	@Override
	/**
	 * 一次更新
	 * 
	 * @param timeSpan
	 *            间隔时间
	 */
	public void update(long timeSpan) {
		super.update(timeSpan);
		timer.update(timeSpan);
		// Example: 250 elapsed out of a total of 1000 gives progress 0.25.
		setProgress( (float)timer.getElapsedTime()/timer.getTimer() );
	}
	
	public void setProgressCallBak(Callback callback){
		progressCallback = callback;
		// The wrapper reads progressCallback only when it fires, so the field is assigned before
		// the wrapper is installed.
		ITimerCallback timerCallback = new ITimerCallback() {
			
			@Override
			public void onTimePassed(Timer pTimerHandler) {
				progressCallback.callback();
			}
		};
		timer.setTimerCallback(timerCallback);
	}

	public void reset() {
		// Restarts the timer and empties the bar together.
		this.timer.reset();
		this.setProgress(0);
	}
}
