package com.doodlemobile.common.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

/**
 * The sound effects: one SoundPool, a master volume and a mute switch. The last one created is
 * the singleton that SoundFile and AudioStream play through.
 */
public class RokonAudio {

	public static RokonAudio singleton;
	public static boolean mute = false;

	private SoundPool soundPool;
	private float masterVolume = 1.0f;

	public RokonAudio() {
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		singleton = this;
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public float getMasterVolume() {
		return masterVolume;
	}

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}

	/** Loads an asset such as "sound/tap_2.ogg"; null when it cannot be opened. */
	public SoundFile createSoundFile(Context context, String path) {
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			int id = soundPool.load(afd, 1);
			afd.close();
			return new SoundFile(id);
		} catch (IOException e) {
			Log.w("RokonAudio", "cannot load " + path, e);
			return null;
		}
	}

	public void destroy() {
		soundPool.release();
	}
}
