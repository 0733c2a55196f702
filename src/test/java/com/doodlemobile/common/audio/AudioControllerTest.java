/*
 * Tests AudioController's static sound and music controls against Robolectric's SoundPool and
 * MediaPlayer shadows. playbacks reads the plays recorded on RokonAudio's shared pool, so every
 * playSound that goes through shows up with its volume and loop count. The sound test checks that
 * volume and mute set through the static setters still hold after a new controller is built and
 * sounds load again. The music test plays, pauses, resumes and stops a looping track, then checks
 * that a volume set while nothing plays reaches the next player.
 */
package com.doodlemobile.common.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioControllerTest {

	private static List<ShadowSoundPool.Playback> playbacks() {
		// Reads the shadow's private playedSounds list through ReflectionHelpers.
		return ReflectionHelpers.getField(shadowOf(RokonAudio.singleton.getSoundPool()), "playedSounds");
	}

	@Test
	public void soundsPlayAtTheSavedVolumeUnlessMuted() {
		Application app = RuntimeEnvironment.getApplication();
		// Loads tap_2.ogg under the id 100013 that playSound uses below.
		new AudioController(app).loadSounds(new int[] { 100013 }, new String[] { "tap_2.ogg" });
		AudioController.setSoundVolume(0.5f);
		AudioController.playSound(100013, false);
		AudioController.playSound(100013, true);
		assertEquals(2, playbacks().size());
		assertEquals(0.5f, playbacks().get(0).leftVolume, 0);
		// The boolean picks the loop count: 0 plays once and -1 repeats, as SoundPool defines
		// them.
		assertEquals(0, playbacks().get(0).loop);
		assertEquals(-1, playbacks().get(1).loop);

		AudioController.setMuteSound(true);
		AudioController.playSound(100013, false);
		// Muted, so the count stays at 2.
		assertEquals(2, playbacks().size());

		// the settings outlive the controller
		new AudioController(app).loadSounds(new int[] { 100013 }, new String[] { "tap_2.ogg" });
		AudioController.playSound(100013, false);
		// The earlier two plays are gone from the pool, and the play after rebuilding stays muted,
		// so nothing is recorded; the 0.5 volume also survived.
		assertEquals(0, playbacks().size());
		assertEquals(0.5f, AudioController.getSoundVolume(), 0);
	}

	@Test
	public void musicLoopsPausesAndResumes() {
		// Gives every data source a 1000 ms duration and no preparation delay, so the shadowed
		// player can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		new AudioController(RuntimeEnvironment.getApplication());
		AudioController.playMusic("sound/background4.ogg", true);
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		assertTrue(RokonMusic.getMediaPlayer().isLooping());
		AudioController.pauseMusic();
		assertFalse(RokonMusic.getMediaPlayer().isPlaying());
		AudioController.resumeMusic();
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		AudioController.stopMusic();
		// After stopMusic no player is held.
		assertEquals(null, RokonMusic.getMediaPlayer());

		// a volume set while no music plays holds for the next track
		AudioController.setMusicVolume(0.3f);
		AudioController.playMusic("sound/background4.ogg", true);
		// The new player starts with 0.3 on its left channel.
		assertEquals(0.3f, shadowOf(RokonMusic.getMediaPlayer()).getLeftVolume(), 0);
	}
}
