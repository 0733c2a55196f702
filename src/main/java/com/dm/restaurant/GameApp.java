/*
 * At app start, loads the fonts before creating the audio controller.
 */
package com.dm.restaurant;

import android.app.Application;

import com.doodlemobile.common.audio.AudioController;

public class GameApp extends Application {
	AudioController mAudioController = null;
	@Override
	public void onCreate() {
		super.onCreate();
		FontConfig.init(this);
		
		mAudioController = new AudioController(this);
	}
}
