/*
 * Integer identifiers for the game's sound effects, numbered consecutively from 100002 to 100020
 * with no gaps or duplicates. A new sound needs a number not used here, because two constants
 * sharing a value could not be told apart.
 */
package com.dm.restaurant.source;

public class SoundConstants {
	public static final int SOUND_STOVEINFOAPPEARED = 100002;	
	public static final int SOUND_COLLECTTIPS 		= 100003;
	public static final int SOUND_RECIPED_COOK 		= 100004;
	public static final int SOUND_EARNSTAR 			= 100005;
	public static final int SOUND_FOODREADY 		= 100006;
	public static final int SOUND_LEVELUP 			= 100007;
	public static final int SOUND_EATING_MMM		= 100008;
	public static final int SOUND_GIVETIP			= 100009;
	public static final int SOUND_PLACEDECORATION	= 100010;
	public static final int SOUND_SERVEDISH			= 100011;
	public static final int SOUND_SLIDEOPEN			= 100012;
	public static final int SOUND_TAPDECORATE		= 100013;	
	public static final int SOUND_TAPCLEAN			= 100014;
	public static final int SOUND_EATING_THANKYOU	= 100015;
	public static final int SOUND_JINGLE			= 100016;
	public static final int SOUND_LOADING			= 100017;
	public static final int SOUND_WOOSH				= 100018;
	
	public static final int SOUND_EATING_YES		= 100019;
	public static final int SOUND_EATING_YUMMY		= 100020;
}
