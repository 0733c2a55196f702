/*
 * Fixed integer sound identifiers, one to five, kept in a holder class that cannot be
 * instantiated.
 */
package com.doodlemobile.common.audio;

public class SoundsConstants {

	public static final int SOUND_BALL = 1;
	public static final int SOUND_BUTTON = 2;
	public static final int SOUND_COLLISION = 3;
	public static final int SOUND_FAILED = 4;
	public static final int SOUND_SUCC = 5;
	
	private SoundsConstants() {}

}
