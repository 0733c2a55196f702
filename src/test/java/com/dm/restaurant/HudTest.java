/*
 * Checks the HUD, the settings panel and the camera on a game started through GameHarness, mostly
 * offline. Each game test calls start() or startOnline() first, then reads views of the main view
 * after the logic thread has updated them, clicks buttons, or sends touches on the engine's
 * 800x480 surface. MockData.Me is shared by every test in the process, so its three changed fields
 * are saved when the test object is built and restored in stop(). The last two tests draw the
 * progress bars with native graphics and pass as long as drawing throws nothing.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.common.audio.RokonAudio;
import com.doodlemobile.common.audio.RokonMusic;

/** Offline: the HUD's values, the settings panel, and panning and zooming the room. */
@RunWith(RobolectricTestRunner.class)
public class HudTest {
	/**
	 * Stays null in aBarAsLargeAsItsArtDraws, which starts no game.
	 */
	GameHarness game;
	final User me = MockData.Me;
	/**
	 * JUnit builds a new test object for each test, so these hold the values from before the
	 * current test ran; stop() writes them back.
	 */
	final int money1 = me.money1, icontype = me.icontype;
	final String username = me.username;

	/** MockData lives as long as the test process: give back what a test changed. */
	@After
	public void stop() {
		// Needed because aBarAsLargeAsItsArtDraws never sets game.
		if (game != null)
			game.stop();
		me.icontype = icontype;
		me.money1 = money1;
		me.username = username;
	}

	private void start() throws Exception {
		game = GameHarness.startOffline();
	}

	/**
	 * Searches only the main view, so the shop's own buttons are looked up on mShopView instead.
	 */
	private View view(int id) {
		return game.activity.mMainView.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * performClick runs the listener at once; the 50 ms of idling then runs the main looper so
	 * that work it queued is done before the next assertion.
	 */
	private void click(int id) throws Exception {
		view(id).performClick();
		game.idle(50);
	}

	/**
	 * Robolectric's shadow records which resource a drawable came from, so backgrounds are
	 * compared by resource id, not by pixels.
	 */
	private int backgroundOf(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theHudShowsThePlayersValuesEachFrame() throws Exception {
		start();
		assertEquals(me.username, text(R.id.main_profile_name));
		assertEquals(String.valueOf(me.money2), text(R.id.money2_text));
		assertEquals(me.happiness, ((RoundRectProgressBar) view(R.id.main_like)).mNow);
		assertEquals(String.valueOf(me.level.getLevel()), text(R.id.main_profile_level));
		// The level bar shows xp as a truncated percentage of the next level's xp: for example, 30
		// of 120 gives 25.
		assertEquals((int) (me.getXp() / (float) me.level.getNextxp() * 100),
				((ProgressBar) view(R.id.main_profile_progressbar)).getProgress());
		assertEquals(R.drawable.profile_headimage_1, backgroundOf(R.id.main_profile_icon));

		// The HUD rereads these fields on its frames, not when they change, so the checks below
		// wait or follow that wait.
		me.money1 = 1234567;
		// With icontype 2 the expected art is profile_headimage_3, one above the icontype.
		me.icontype = 2;
		// A null name shows as "No Name".
		me.username = null;
		// Money is shown with grouping commas.
		game.waitUntil(() -> "1,234,567".equals(text(R.id.money1_text)));
		assertEquals("No Name", text(R.id.main_profile_name));
		assertEquals(R.drawable.profile_headimage_3, backgroundOf(R.id.main_profile_icon));

		// the shop shows the luxury bar instead of the like bar and the buttons
		click(R.id.main_shop);
		assertEquals(View.VISIBLE, view(R.id.deluxy).getVisibility());
		assertEquals(View.GONE, view(R.id.like).getVisibility());
		assertEquals(View.GONE, view(R.id.main_settings_button).getVisibility());
		// The luxury bar takes its value on a later frame, hence the wait.
		game.waitUntil(() -> ((DeluxyProgressBar) view(R.id.shop_deluxy)).mNow == me.luxury);
		// The OK button lives in the shop view; the checks right after it show that closing the
		// shop restores the bars and the settings button without idling.
		game.activity.mShopView.findViewById(R.id.shopview_ok).performClick();
		assertEquals(View.GONE, view(R.id.deluxy).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.like).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.main_settings_button).getVisibility());
	}

	/**
	 * The four settings entries show and hide together.
	 */
	private void assertPanel(int visibility) {
		for (int id : new int[] { R.id.main_settings_show, R.id.main_settings_sounds, R.id.main_settings_music,
				R.id.main_settings_help })
			assertEquals(visibility, view(id).getVisibility());
	}

	@Test
	public void theSettingsPanelSwitchesSoundAndMusicAndShowsHelp() throws Exception {
		// Gives every media source a 1000 ms length and no preparation delay, so the background
		// music can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		assertPanel(View.GONE);
		click(R.id.main_settings_button);
		assertPanel(View.VISIBLE);

		// Choosing any entry closes the panel, so each later switch opens it again with the
		// settings button first.
		click(R.id.main_settings_music);
		assertPanel(View.GONE);
		assertTrue(AudioController.isMuteMusic());
		// Muting the music drops the player altogether; unmuting makes a new one that is playing.
		assertNull(RokonMusic.getMediaPlayer());
		assertEquals(R.drawable.main_musice_disable, backgroundOf(R.id.main_settings_music));
		click(R.id.main_settings_button);
		click(R.id.main_settings_music);
		assertFalse(AudioController.isMuteMusic());
		assertTrue(RokonMusic.getMediaPlayer().isPlaying());
		assertEquals(R.drawable.main_music_enable, backgroundOf(R.id.main_settings_music));

		click(R.id.main_settings_button);
		click(R.id.main_settings_sounds);
		assertPanel(View.GONE);
		assertTrue(AudioController.isMuteSound());
		// Muting sound also sets RokonAudio's flag.
		assertTrue(RokonAudio.mute);
		assertEquals(R.drawable.main_sound_disable, backgroundOf(R.id.main_settings_sounds));
		click(R.id.main_settings_button);
		click(R.id.main_settings_sounds);
		assertFalse(RokonAudio.mute);
		assertEquals(R.drawable.main_sound_enable, backgroundOf(R.id.main_settings_sounds));

		click(R.id.main_settings_button);
		click(R.id.main_settings_help);
		assertEquals(View.VISIBLE, view(R.id.webview_bg).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.webview).getVisibility());
		assertEquals("file:///android_asset/help.html",
				shadowOf(game.activity.mMainView.mWebView).getLastLoadedUrl());
		// Closing help hides both web views, and the panel stays closed.
		click(R.id.webviewclose);
		assertEquals(View.GONE, view(R.id.webview_bg).getVisibility());
		assertEquals(View.GONE, view(R.id.webview).getVisibility());
		assertPanel(View.GONE);
	}

	/**
	 * Puts fingers on the engine's 800x480 surface at (x, y) pairs, as the activity gets them
	 * (MainActivity letterboxes that surface onto the screen), and lets the logic thread take them.
	 */
	private void touch(int action, float... xy) throws Exception {
		// xy holds x, y pairs; an odd last value is dropped by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indices, so a pointer index of 1 in the action refers to id
			// 1.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Maps an engine-surface point back to a screen point: with factor 1.5 and adjust 10,
			// engine x 400 becomes 260.
			coords[i].x = (xy[2 * i] - MotionHelper.globalMotionAdjustX) / MotionHelper.globalMotionFactoryX;
			coords[i].y = (xy[2 * i + 1] - MotionHelper.globalMotionAdjustY) / MotionHelper.globalMotionFactoryY;
		}
		// While the engine loads its textures, the logic thread drops every touch.
		game.waitUntil(() -> !HWResourceManager.isLoading());
		long now = SystemClock.uptimeMillis();
		// Builds a multi-pointer finger event from the touchscreen, with no meta or button state
		// and precision 1.
		MotionEvent event = MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		game.activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Waits up to 2 s for the logic thread to bring value within 1 of expected. */
	private void assertSoon(float expected, Callable<Float> value) throws Exception {
		// Does not fail by itself on timeout; the final assertEquals reports the value that was
		// reached.
		long end = System.currentTimeMillis() + 2000;
		while (Math.abs(value.call() - expected) > 1 && System.currentTimeMillis() < end)
			game.idle(20);
		assertEquals(expected, value.call(), 1);
	}

	@Test
	public void draggingMovesTheCameraInsideTheMapAndPinchingZooms() throws Exception {
		start();
		com.doodlemobile.basket.game2d.GameScene scene = game.activity.gameScene;
		Camera camera = scene.getCamera();
		float width = scene.getWidth(), height = scene.getHeight(), x = camera.getX(), y = camera.getY();

		// the camera goes against the finger, by as much of the scene as the finger crossed
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		touch(MotionEvent.ACTION_MOVE, 380, 250);
		// The finger moved 20 left and 10 down on the surface, so with a scene 800 wide the camera
		// moves 20 right; at 480 high it moves 10 up.
		assertSoon(x + 20 * width / 800, camera::getX);
		assertSoon(y - 10 * height / 480, camera::getY);
		touch(MotionEvent.ACTION_UP, 380, 250);

		// two fingers moving apart half as far again show two thirds as much
		touch(MotionEvent.ACTION_DOWN, 350, 240);
		// The pointer index 1 goes in the bits above ACTION_POINTER_INDEX_SHIFT of the action.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 350, 240, 450, 240);
		touch(MotionEvent.ACTION_MOVE, 325, 240, 475, 240);
		// The fingers go from 100 apart to 150 apart, a ratio of 1.5; a width of 800 becomes 533,
		// truncated as the expected value is.
		assertSoon((int) (width / 1.5f), scene::getWidth);
		assertSoon((int) (height / 1.5f), scene::getHeight);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 325, 240, 475, 240);
		touch(MotionEvent.ACTION_UP, 325, 240);

		// a drag stops where the scene's edge meets the map's (1604x962)
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		// The move goes far past the map; the camera is clamped so the scene's right edge meets x
		// 1604 and its top edge meets y 0.
		touch(MotionEvent.ACTION_MOVE, -2000, 3000);
		assertSoon(1604 - scene.getWidth() / 2, camera::getX);
		assertSoon(scene.getHeight() / 2, camera::getY);
		touch(MotionEvent.ACTION_UP, -2000, 3000);

		// the zoom shows at least 400x240 and at most 80% of the map
		touch(MotionEvent.ACTION_DOWN, 350, 240);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 350, 240, 450, 240);
		// The spread goes from 100 to 800, which would shrink the view eightfold; it stops at
		// 400x240.
		touch(MotionEvent.ACTION_MOVE, 0, 240, 800, 240);
		assertSoon(400, scene::getWidth);
		assertSoon(240, scene::getHeight);
		// A spread of 20 would enlarge the view fivefold; it stops at 80% of the map,
		// 1283.2x769.6, and the camera is clamped to the right edge again.
		touch(MotionEvent.ACTION_MOVE, 390, 240, 410, 240);
		assertSoon(1604 * 0.8f, scene::getWidth);
		assertSoon(962 * 0.8f, scene::getHeight);
		assertSoon(1604 - scene.getWidth() / 2, camera::getX);

		// a new pinch starts from the size the last one stopped at
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 390, 240, 410, 240);
		touch(MotionEvent.ACTION_UP, 390, 240);
		touch(MotionEvent.ACTION_DOWN, 300, 240);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300, 240, 500, 240);
		// The spread stays at 200, so the size must stay at the one the last pinch reached; there
		// is nothing to wait for, hence a fixed idle.
		touch(MotionEvent.ACTION_MOVE, 300, 240, 500, 240);
		game.idle(100);
		assertEquals(1604 * 0.8f, scene.getWidth(), 1);
	}

	/** The like and reputation bars, and in the shop the luxury bar, draw as a screen shows them. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theBarsDrawAfterAnOnlineStart() throws Exception {
		// startOnline also waits for the welcome-back dialog, so the room and HUD are fully set
		// up.
		game = GameHarness.startOnline();
		View main = game.activity.mMainView;
		assertEquals(View.VISIBLE, view(R.id.main_like).getVisibility());
		// Drawing into a bitmap of the view's own size; the test fails only if drawing throws.
		main.draw(new Canvas(Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888)));

		click(R.id.main_shop);
		// The shop is shown on a later pass of the looper, so the draw waits for mScene to become
		// the shop view.
		game.waitUntil(() -> game.activity.mScene == game.activity.mShopView);
		assertEquals(View.VISIBLE, view(R.id.deluxy).getVisibility());
		main.draw(new Canvas(Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** A bar laid out at the very size of its background art keeps that art to draw. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aBarAsLargeAsItsArtDraws() {
		Context app = RuntimeEnvironment.getApplication();
		// Each bar is laid out at exactly the size of bg_5 and drawn once; passing means no
		// exception.
		Bitmap art = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_5);
		Canvas canvas = new Canvas(Bitmap.createBitmap(art.getWidth(), art.getHeight(), Bitmap.Config.ARGB_8888));
		for (View bar : new View[] { new ReputationProgressBar(app, null), new RoundRectProgressBar(app, null),
				new DeluxyProgressBar(app, null) }) {
			bar.layout(0, 0, art.getWidth(), art.getHeight());
			bar.draw(canvas);
		}
	}
}
