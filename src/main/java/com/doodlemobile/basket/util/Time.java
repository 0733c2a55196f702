package com.doodlemobile.basket.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Frame timer: update() gives the milliseconds since the previous update(); time spent between
 * pause() and resume() is left out.
 */
public class Time {

	private long last = SystemClock.uptimeMillis();
	private long pausedAt = -1;
	private int frames = 0;
	private long frameTime = 0;

	public long update() {
		long now = SystemClock.uptimeMillis();
		long span = now - last;
		last = now;
		frameTime += span;
		return span;
	}

	/** Counts the frame; log() reports the frame rate about once a second. */
	public void endFrame() {
		frames++;
		if (frameTime >= 1000) {
			log();
			frames = 0;
			frameTime = 0;
		}
	}

	public void log() {
		Log.d("Time", frames + " frames in " + frameTime + " ms");
	}

	public void pause() {
		if (pausedAt < 0)
			pausedAt = SystemClock.uptimeMillis();
	}

	public void resume() {
		if (pausedAt >= 0) {
			last += SystemClock.uptimeMillis() - pausedAt;
			pausedAt = -1;
		}
	}
}
