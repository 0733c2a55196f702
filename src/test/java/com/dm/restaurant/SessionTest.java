/*
 * Robolectric tests of how the game starts up and runs its session: the fonts and saved sound
 * settings read when the process starts, scene scaling on a wide screen, music and sound effects
 * across pause and resume, and two failed session starts (a server that wants a newer client, and
 * a reply that cannot be read). Each test that runs the game keeps its GameHarness in game, and
 * the @After method stops it. The test that runs its own HTTP server keeps it in page, which is
 * stopped before the game. Sound checks read Robolectric's SoundPool shadow through reflection,
 * and the harness finds dialogs by their type.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import com.dm.restaurant.dialog.LostConnectionDialog;
import com.dm.restaurant.dialog.UpgradDialog;
import com.dm.restaurant.server.GameServer;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.common.audio.RokonAudio;
import com.doodlemobile.common.audio.RokonMusic;

/**
 * The process starting, the game screen launching, background music and sound effects, the
 * forced upgrade and the lost connection.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	GameHarness game;
	/**
	 * A plain HTTP server that answers every path with an HTML page; only the unreadable-reply
	 * test sets it.
	 */
	HttpServer page;

	@After
	public void stop() {
		// before the game, whose end of session it would otherwise answer
		if (page != null)
			page.stop(0);
		if (game != null)
			game.stop();
	}

	/**
	 * Reads the private playedSounds list of the SoundPool shadow behind RokonAudio's singleton,
	 * so its size is the number of playbacks the shadow recorded.
	 */
	private static List<ShadowSoundPool.Playback> playbacks() {
		return ReflectionHelpers.getField(shadowOf(RokonAudio.singleton.getSoundPool()), "playedSounds");
	}

	@Test
	public void processStartLoadsTheFontsAndTheSavedSoundSettings() {
		// Robolectric has already created the application before the test body runs, so the font
		// asserts check what that first start set up.
		GameApp app = (GameApp) RuntimeEnvironment.getApplication();
		assertNotNull(FontConfig.getNumberFont());
		assertNotNull(FontConfig.getAplhaBetaFont());
		assertEquals(Typeface.BOLD, FontConfig.mNumberBoldFont.getStyle());

		// what an earlier run saved holds when the process starts again
		app.getSharedPreferences("soundSettings", Context.MODE_PRIVATE).edit().putBoolean("soundMute", true)
				.putBoolean("musicMute", true).putFloat("soundVolume", 0.25f).commit();
		// Calling onCreate again stands in for a new process start after the preferences were
		// written; commit writes them synchronously, so onCreate reads the new values.
		app.onCreate();
		assertEquals(0.25f, AudioController.getSoundVolume(), 0);
		app.mAudioController.loadSounds(new int[] { 100013 }, new String[] { "tap_2.ogg" });
		// With soundMute saved as true, playing the just-loaded id 100013 must record no playback.
		AudioController.playSound(100013, false);
		assertEquals(0, playbacks().size());
		AudioController.stopMusic();
		// Music is stopped first, so the null check below reflects only this playMusic call under
		// the saved musicMute.
		AudioController.playMusic("sound/background4.ogg", true);
		assertNull(RokonMusic.getMediaPlayer());
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
	public void launchOnAWideScreenLetterboxesTheScene() throws Exception {
		game = GameHarness.startOffline();
		assertEquals(View.GONE, game.activity.mBackground.getVisibility());
		// 1280x720 shows the 800x480 scene 1.5 times as large, 40 px in from each side
		game.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return MotionHelper.globalMotionFactoryX != 1;
			}
		});
		// Worked numbers: 720 / 480 = 1.5, so the scene is drawn 1.5 times as large and the factor
		// maps a screen pixel back to 480 / 720 ≈ 0.667 scene pixels. The scene is 800 × 1.5 =
		// 1200 px wide, which leaves 1280 − 1200 = 80 px, or 40 on each side; in scene units the
		// shift is −40 × 0.667 ≈ −26.67. The height fills the screen exactly, so Y has no shift.
		assertEquals(480f / 720, MotionHelper.globalMotionFactoryX, 1e-6);
		assertEquals(480f / 720, MotionHelper.globalMotionFactoryY, 1e-6);
		assertEquals(-40 * 480f / 720, MotionHelper.globalMotionAdjustX, 1e-4);
		assertEquals(0, MotionHelper.globalMotionAdjustY, 0);
	}

	@Test
	public void musicPlaysWhileTheGameIsShownAndEveryEffectIsLoaded() throws Exception {
		// Every media source reports a 1000 ms duration and no preparation delay, so the shadow
		// MediaPlayer can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		game = GameHarness.startOffline();
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		assertTrue(RokonMusic.getMediaPlayer().isLooping());
		// Ids 100002 through 100020 inclusive make 19 calls, the count asserted next, so each of
		// them must have produced a playback.
		for (int id = 100002; id <= 100020; id++)
			AudioController.playSound(id, false);
		assertEquals(19, playbacks().size());

		// Asserts that pausing and stopping drops the music player, and that starting and resuming
		// gives one that plays again.
		game.controller.pause().stop();
		assertNull(RokonMusic.getMediaPlayer());
		game.controller.start().resume();
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
	}

	@Test
	public void aTooOldClientIsSentToTheStoreAndCloses() throws Exception {
		// a server whose newest version is above the game's 1
		System.setProperty("rs.newest", "2");
		// Port 0 lets the system pick a free port. The property is cleared right after the server
		// starts, so later tests do not see it.
		GameServer server = GameServer.start(0);
		System.clearProperty("rs.newest");
		game = GameHarness.launch(server, "http://127.0.0.1:" + server.getPort() + "/rs/RestaurantServlet");
		UpgradDialog dialog = (UpgradDialog) game.waitForDialog(UpgradDialog.class);
		assertEquals("A new version of the game is out. Please update!", dialog.mTextView.getText().toString());
		// no board behind it
		assertEquals(View.VISIBLE, game.activity.mBackground.getVisibility());
		// Game status 0 with the background still visible means the board never loaded behind the
		// dialog.
		assertEquals(0, game.activity.gameScene.mGameStatus);

		// The close button opens the game's store page through an ACTION_VIEW intent and finishes
		// the activity.
		dialog.mCLoseButton.performClick();
		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dm.restaurant", store.getDataString());
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void aSessionReplyThatCannotBeReadShowsLostConnection() throws Exception {
		// an answer that is no reply of the game's server, as from a proxy
		page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers every request with status 200 and an HTML body, so the failure lies in reading
		// the reply, not in the HTTP status.
		page.createContext("/", exchange -> {
			byte[] body = "<html>Service unavailable</html>".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		// No game server is passed, only the URL of this page.
		game = GameHarness.launch(null, "http://127.0.0.1:" + page.getAddress().getPort() + "/rs/RestaurantServlet");
		LostConnectionDialog dialog = (LostConnectionDialog) game.waitForDialog(LostConnectionDialog.class);
		assertTrue(dialog.mTextView.getText().toString().startsWith("Lost the connection"));
		assertEquals(View.VISIBLE, game.activity.mBackground.getVisibility());
		assertEquals(0, game.activity.gameScene.mGameStatus);

		// its button closes the game and asks for the process to end; the test takes that back
		// before the main looper runs it
		dialog.findViewById(R.id.ok).performClick();
		assertTrue(game.activity.getHandler().hasMessages(MainActivity.MSG_KILL_YOURSELF));
		game.activity.getHandler().removeMessages(MainActivity.MSG_KILL_YOURSELF);
		// Both the dialog and the activity are closed by the same click.
		assertFalse(dialog.isShowing());
		assertTrue(game.activity.isFinishing());
	}
}
