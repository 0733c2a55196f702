/*
 * Plays one background music track through a MediaPlayer and short effects through a SoundPool.
 * Music follows two flags, the music switch and the paused state set by onPause and onResume, and
 * checkMusic brings the player in line whenever either flag changes. Effects must be loaded with
 * loadSound before playSound can find them by resource id, and they play only while sound is on
 * and the manager is not paused.
 */
package com.doodlemobile.basket.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class SoundManager {

	private MediaPlayer bgm;

	private boolean musicOn = true;
	
	private boolean paused=false;

	private boolean soundOn = true;

	private SoundPool soundpool;
	
	public static final int MAX_SOUND_COUNT = 64;

	/* we use at most 64 preloaded sounds */
	private int sounds[] = new int[MAX_SOUND_COUNT];
	/**
	 * Runs parallel to sounds: slot i holds the resource id whose SoundPool id is sounds[i], and
	 * only the first soundcount slots are filled.
	 */
	private int soundresids[] = new int[MAX_SOUND_COUNT];

	private int soundcount = 0;

	private float bgmVolume = 1.0f;

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean isOn) {
		soundOn = isOn;
	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public void setMusicVolume(float volume) {
		// Kept so that a player created later by setBgMusic starts at this volume.
		bgmVolume = volume;
		if (bgm != null) {
			bgm.setVolume(volume, volume);
		}
	}

	public void setMusicOn(boolean isOn) {
		musicOn = isOn;
		checkMusic();
	}
	private void checkMusic(){
		if (bgm != null) {
			// Music plays only when it is enabled and not paused; musicOn true while paused gives
			// false, so the track is paused, not stopped, and start() resumes it.
			boolean musicShouldOn=musicOn&&(!paused);
			Log.d("Basket","1");
			if (musicShouldOn && !bgm.isPlaying()) {
				Log.d("Basket","2");
				bgm.start();
			} else if (!musicShouldOn && bgm.isPlaying()) {
				Log.d("Basket","3");
				bgm.pause();
			}
		}
	}

	public void onPause(){
		paused=true;
		checkMusic();
	}
	public void onResume(){
		paused=false;
		checkMusic();
	}
	
	public SoundManager(){
		// Up to 10 streams can play at once from this pool.
		soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0 );
	}

	public void setBgMusic(Context context, int resid, boolean bLoop) {
		// The old player is stopped and released before being replaced, so at most one player is
		// held.
		if (bgm != null) {
			if (bgm.isPlaying()) {
				bgm.stop();
			}
			bgm.release();
			bgm = null;
		}

		// MediaPlayer.create returns null when the resource cannot be played; bgm then stays null,
		// and every other method checks for that.
		setBgMusic(MediaPlayer.create(context, resid), bLoop);
	}

	private void setBgMusic(MediaPlayer bgm, boolean bLoop) {
		// A new player starts at once only under the same condition as checkMusic, with the stored
		// volume applied first.
		boolean shouldPlay=musicOn&&(!paused);
		this.bgm = bgm;
		if (bgm != null) {
			bgm.setLooping(bLoop);
			if (shouldPlay && !bgm.isPlaying()) {
				bgm.setVolume(bgmVolume, bgmVolume);
				bgm.start();
			}
		}
	}
	
	public boolean isBgMusicPlaying(){
		return bgm!=null&&bgm.isPlaying();
	}

	public void loadSound(Context context, int resid) {
		// Callers must keep to MAX_SOUND_COUNT loads; loading a resource twice fills two slots and
		// playSound uses the first.
		sounds[soundcount] = soundpool.load(context, resid, 1);
		soundresids[soundcount] = resid;
		soundcount++;
	}

	public void playSound(int soundid) {
		playSound(soundid, 1.0f, 1.0f, 1.0f);
	}

	public void playSound(int soundid, float volume) {
		playSound(soundid, volume, volume, 1.0f);
	}

	public void playSound(int soundid, float leftvolume, float rightvolume) {
		playSound(soundid, leftvolume, rightvolume, 1.0f);
	}
	
	public void playSound(int soundid, float leftvolume, float rightvolume, float rate) {
		int ofs = 0;
		// Linear search from resource id to slot; ofs equal to soundcount afterwards means the id
		// was never loaded, so nothing plays.
		for (; ofs < soundcount; ofs++) {
			if (soundresids[ofs] == soundid) {
				break;
			}
		}

		if (ofs != soundcount && soundOn&&(!paused)) {
			// Priority 1 and loop 0 play the sound once; rate 1.0 is normal speed.
			soundpool.play(sounds[ofs], leftvolume, rightvolume, 1, 0, rate);
		}
	}
}
