package com.doodlemobile.common.audio;

/**
 * 
 * SoundFile is an internal class used within the audio system
 *
 */
public class SoundFile {
	/**
	 * Sample ID inside the SoundPool, used for play and unload.
	 */
	private int id;
	private boolean res;
	private int result;
	private AudioStream audioStream;
	
	public SoundFile( int id ) {
		this.id = id;
	}
	
	/**
	 * Returns the identifier for this sound
	 * @return The sound's identifier
	 */
	public int getId() {
		return id;
	}

	/**
	 * Plays this sound file
	 */
	public AudioStream play() {
		// While muted nothing plays and null is returned, so callers must accept null.
		if( RokonAudio.mute ) return null;
		// Left and right volume come from the master volume, with priority 1, no loop and rate 1.
		// A zero result means no stream started.
		result = RokonAudio.singleton.getSoundPool().play( id, RokonAudio.singleton.getMasterVolume(), RokonAudio.singleton.getMasterVolume(), 1, 0, 1 );
		if (result != 0)
			audioStream = new AudioStream( result, false, RokonAudio.singleton.getMasterVolume() );
		else return null;
		return audioStream;
	}

	/**
	 * Plays this sound file continuously until explicitly stopped
	 */
	public AudioStream playContinuous() {
		if( RokonAudio.mute ) return null;
		// Priority 0 and loop -1, so it repeats until stopped.
		result = RokonAudio.singleton.getSoundPool().play( id, RokonAudio.singleton.getMasterVolume(), RokonAudio.singleton.getMasterVolume(), 0, -1, 1 );
		if (result != 0)
			audioStream = new AudioStream( result, true, RokonAudio.singleton.getMasterVolume() );
		else return null;
		return audioStream;
	}

	/**
	 * Stops this sound file
	 */
	public void stop() {
		RokonAudio.singleton.getSoundPool().stop( result );
	}
	
	/**
	 * Unloads or removes this sound file from memory
	 */
	public void unload() {
		res = RokonAudio.singleton.getSoundPool().unload( id );
	}
}
