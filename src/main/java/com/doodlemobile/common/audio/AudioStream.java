package com.doodlemobile.common.audio;

/**
 * Wraps one stream ID returned by a SoundPool play call. Each setter caches the value and forwards
 * it to the shared pool through RokonAudio.singleton.
 */
public class AudioStream {
	private int id;
	private boolean continuous;
	private float volume;
	private float rate;
	private boolean paused;
	
	
	public AudioStream( int id, boolean continuous, float volume ) {
		this.id = id;
		this.continuous = continuous;
		this.volume = volume;
		// Rate is not passed in and starts at 1.0, normal speed.
		this.rate = 1.0f;
	}
	
	/**
	 * Indicates whether this stream is currently paused
	 * @return <b>true</b> if stream paused, <b>false</b> if stream is not paused
	 */
	public boolean isPaused() {
		return paused;
	}
	
	/**
	 * Returns the internal stream ID of this stream
	 * @return Internal stream ID
	 */
	public int getId() {
		return id;
	}

	/**
	 * Pauses this sound stream until it is resumed. 
	 */
	public void pause() {
		paused = true;
		RokonAudio.singleton.getSoundPool().pause( id );
	}
	
	/**
	 * Resumes this sound stream from a paused state. 
	 */
	public void resume() {
		paused = false;
		RokonAudio.singleton.getSoundPool().resume( id );
	}

	/**
	 * Stops this sound stream. 
	 */
	public void stop() {
		// Stopping leaves the paused flag as it was.
		RokonAudio.singleton.getSoundPool().stop( id );
	}
	
	/**
	 * Sets this sound stream to play either continuously until it is explicitly told to stop or to play only once
	 * @param continuous <b>true</b> if stream is to run until it is explicitly stopped, <b>false</b> if it is to play only once
	 */
	public void setContinuous( boolean continuous ) {
		// SoundPool loop count: -1 repeats until stopped, 0 plays once.
		if( continuous ) RokonAudio.singleton.getSoundPool().setLoop( id, -1 );
		else RokonAudio.singleton.getSoundPool().setLoop( id, 0 );
		this.continuous = continuous;
	}
	
	/**
	 * Indicates whether this sound stream is continuous or should be stopped after it plays once
	 * @return <b>true</b> if sound is being played continuously, <b>false</b> if sound will only play once
	 */
	public boolean isContinuous() {
		return continuous;
	}
	
	/**
	 * Sets the volume for this sound stream, ranging from 0.0 to 1.0
	 * @param volume The volume of the stream
	 */
	public void setVolume( float volume ) {
		this.volume = volume;
		RokonAudio.singleton.getSoundPool().setVolume( id, volume, volume );
	}
	
	/**
	 * Gets the volume for this sound stream, ranging from 0.0 to 1.0
	 * @return The volume of the stream
	 */
	public float getVolume() {
		return volume;
	}
	
	/**
	 * Sets the playback rate for this sound stream, ranging from 0.5 to 2.0
	 * @param rate The playback rate of the stream
	 */
	public void setRate( float rate ) {
		this.rate = rate;
		RokonAudio.singleton.getSoundPool().setRate( id, rate );
	}
	
	/**
	 * Gets the playback rate for this sound stream
	 * @return The playback rate of the stream
	 */
	public float getRate() {
		return rate;
	}
}
