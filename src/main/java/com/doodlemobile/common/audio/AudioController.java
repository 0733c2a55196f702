/*
 * Holds app-wide sound-effect and music settings in static state, and saves each change to the
 * private "soundSettings" preferences file so mute flags and volumes survive restarts. The
 * constructor must run first: it creates the RokonAudio, keeps the context and reloads the saved
 * values. loadSounds then maps sound IDs to SoundFiles, which playSound and stopSound look up by
 * ID. Music calls go through RokonMusic, using the remembered track name and music volume.
 */
package com.doodlemobile.common.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dm.restaurant.utils.Debug;

import java.util.HashMap;

public class AudioController {
	
	/**
	 * Shared by every static method; each construction replaces it.
	 */
	private static RokonAudio audio;
	
	
	
	/**
	 * In-memory flag that gates playMusic; isMuteMusic reads the saved preference instead.
	 */
	private static boolean isMusicMute;
	
	/**
	 * Applied to both stereo channels each time a music player is started.
	 */
	private static float musicVolume = 1.0f;
	
	private static Context mContext;
	
	/**
	 * Set by playMusic even while music is muted, so unmuting can replay the last requested track.
	 */
	private static String mPlayFile = null;
	
	private final static String settingFile = "soundSettings";
	
	private static HashMap<Integer, SoundFile> soundMap;

	public AudioController(Context context) {
		audio = new RokonAudio();
		mContext = context;
		
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		// Stored in the static RokonAudio.mute, which makes SoundFile.play and playContinuous
		// return null without playing.
		RokonAudio.mute = preference.getBoolean("soundMute", false);
		isMusicMute = preference.getBoolean("musicMute", false);
		
		audio.setMasterVolume(preference.getFloat("soundVolume", 1.0f));
		musicVolume = preference.getFloat("musicVolume", 1.0f);
	}
	
	public void loadSounds(int[] soundIDs, String[] soundNames) {
		int size = soundIDs.length;
		// Each call replaces the whole map; IDs and names pair by index, and a duplicate ID keeps
		// the later file.
		soundMap = new HashMap<Integer, SoundFile>(size);
		
		for(int i=0; i<size; i++) {
			// For example, ID 2 paired with name "b" maps key 2 to the file at "sound/b".
			soundMap.put(soundIDs[i], audio.createSoundFile(mContext, "sound/" + soundNames[i]));
		}
	}
	
	public static void playSound(int soundID, boolean isLoop) {
		SoundFile sound = soundMap.get(soundID);
		// An ID that was never loaded is ignored.
		if (sound != null) {
			if (isLoop) {
				// Loops until stopSound is called for this ID.
				sound.playContinuous();
			} else {
				sound.play();
			}
		}
	}

	public static void stopSound(int soundID) {
		SoundFile sound = soundMap.get(soundID);
		if (sound != null) {
			// SoundFile.stop stops the stream started most recently from that file.
			sound.stop();
		}
	}
	
	public static void playMusic(String name, boolean loop) {
		mPlayFile = name;
		if (!isMusicMute) {
			Debug.trace("PlayMusice: " + name);
			// Stopping first keeps the previous track from overlapping the new one.
			RokonMusic.stop();
			RokonMusic.play(mContext, name, loop);
			// Volume is set after play because play supplies the player it applies to.
			RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
		}
	}

	public static void pauseMusic() {
		RokonMusic.pause();
	}

	public static void resumeMusic() {
		RokonMusic.play();
	}
	
	private static void muteSound(boolean b) {
		RokonAudio.mute = b;
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		preference.edit().putBoolean("soundMute", b).commit();
	}
	
	/**
	 * Agrees with RokonAudio.mute because muteSound writes both.
	 */
	public static boolean isMuteSound() {
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		return preference.getBoolean("soundMute", false);
	}
	
	public static boolean isMuteMusic() {
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		return preference.getBoolean("musicMute", false);
	}
	
	public static void setMuteMusic(boolean b) {
		muteMusic(b);
		if (!b) {
			Debug.trace("PlayMusice: " + mPlayFile);
			RokonMusic.stop();
			// Always loops, whatever loop flag the track was first played with.
			RokonMusic.play(mContext, mPlayFile, true);
			RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
		}
	}
	
	public static void setMuteSound(boolean b) {
		muteSound(b);
	}
	
	private static void muteMusic(boolean b) {
		isMusicMute = b;
		if (b) {
			RokonMusic.stop();
			// Once released, setMusicVolume finds no player and only saves the value.
			RokonMusic.releasePlayer();
		}else {
			// Restarts only when a player still exists.
			if(RokonMusic.getMediaPlayer() != null) {
				Log.w("AudioController", "musicVolume: " + musicVolume);
				RokonMusic.stop();
				RokonMusic.play(mContext, mPlayFile, true);
				RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
			}
		}
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		preference.edit().putBoolean("musicMute", b).commit();
	}
	
	public static void setSoundVolume(float volume) {
		audio.setMasterVolume(volume);
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		preference.edit().putFloat("soundVolume", volume).commit();
	}
	
	public static float getSoundVolume() {
		return audio.getMasterVolume();
	}
	
	public static void setMusicVolume(float volume) {
		musicVolume = volume;
		// With no player, the value is only saved and takes effect on the next start.
		if (RokonMusic.getMediaPlayer() != null) {
			RokonMusic.getMediaPlayer().setVolume(volume, volume);
		}
		SharedPreferences preference = mContext.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		preference.edit().putFloat("musicVolume", volume).commit();
	}
	
	public static void stopMusic() {
		// mPlayFile is kept, so unmuting later can still replay this track.
		RokonMusic.releasePlayer();
	}
	
	/**
	 * Steps run in order: destroy sound, stop and release music, clear the map. A missing media
	 * player is skipped; otherwise the first null ends the rest quietly, as on a second call or
	 * when nothing was loaded.
	 */
	public static void dealloc() {
		try {
			audio.destroy();
			RokonMusic.stop();
			if (RokonMusic.getMediaPlayer() != null) {
				RokonMusic.getMediaPlayer().release();
			}
			soundMap.clear();

			audio = null;
			soundMap = null;
		} catch (NullPointerException e) {
			// nothing was loaded or already released
		}		
	}
}
