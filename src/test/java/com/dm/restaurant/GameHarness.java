package com.dm.restaurant;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.dm.restaurant.board.GameBoard;
import com.dm.restaurant.server.GameServer;
import com.dm.restaurant.sprites.TouchableAnimationSprite;
import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.game2d.GameScene;
import com.doodlemobile.basket.util.MotionHelper;
import com.dm.restaurant.utils.Debug;

/**
 * Starts the game as Android does (GameApp, then MainActivity) under Robolectric, with the
 * renderer stand-in running the frame pipeline, and runs the main looper while the game's logic
 * and GL threads work. Offline the room comes from MockData; online from the game server's
 * stand-in on 127.0.0.1.
 */
public class GameHarness {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public GameServer server;

	/** Starts offline and waits until the game board shows the room. */
	public static GameHarness startOffline() throws Exception {
		Debug.isOnLine = false;
		GameHarness h = launch(null);
		h.waitForBoard();
		return h;
	}

	/** Starts against a new server stand-in and waits until the game board shows the room. */
	public static GameHarness startOnline() throws Exception {
		return startOnline(GameServer.start(0));
	}

	/**
	 * Starts against the server stand-in, as the test set it up, and waits for the board and then
	 * for the dialog of the session's welcome back (the first-coming one on the first start).
	 */
	public static GameHarness startOnline(GameServer server) throws Exception {
		final GameHarness h = launch(server, "http://127.0.0.1:" + server.getPort() + "/rs/RestaurantServlet");
		h.waitForBoard();
		h.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return h.activity.mDialog != null && h.activity.mDialog.isShowing();
			}
		});
		return h;
	}

	/**
	 * Starts online against the address url and returns at once; server is the stand-in behind
	 * url, if any.
	 */
	public static GameHarness launch(GameServer server, String url) {
		Debug.isOnLine = true;
		System.setProperty("rs.server", url);
		return launch(server);
	}

	private static GameHarness launch(GameServer server) {
		GameHarness h = new GameHarness();
		h.server = server;
		h.controller = Robolectric.buildActivity(MainActivity.class).setup();
		h.activity = h.controller.get();
		return h;
	}

	private void waitForBoard() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The room is built, and the loading image was hidden after it (offline it is
				// hidden once before the room too).
				return activity.mMainView != null && items().door != null && !entering()
						&& activity.mViewStacks.size() >= (server != null ? 1 : 2);
			}
		});
	}

	/** Waits until the activity shows a dialog of the given class, and returns it. */
	public Dialog waitForDialog(final Class<? extends Dialog> type) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(activity.mDialog) && activity.mDialog.isShowing();
			}
		});
		return activity.mDialog;
	}

	/** Whether the game board has yet to build the room (it does so on the logic thread). */
	boolean entering() throws Exception {
		Field flag = GameBoard.class.getDeclaredField("FLAG_ENTERING");
		flag.setAccessible(true);
		return flag.getBoolean(activity.gameScene.gameBoard);
	}

	public GameItems items() {
		return activity.gameScene.gameItemsManager.myGameItems;
	}

	/** Runs the main looper until condition holds, failing after 20 s. */
	public void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(20);
		}
	}

	/** Runs the main looper for about ms milliseconds of real time. */
	public void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Puts a finger on the screen (action of MotionEvent) where the scene shows its world point
	 * (x, y), and hands the touch to the activity as Android does; the logic thread takes it on its
	 * next frame. The scene works on an 800x480 surface that MainActivity letterboxes onto the real
	 * one (MotionHelper's global factors).
	 */
	public void touchScene(int action, float x, float y) throws Exception {
		// While the engine loads its textures, the logic thread drops every touch.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !HWResourceManager.isLoading();
			}
		});
		GameScene scene = activity.gameScene;
		float vx = ((x - scene.getCamera().getX()) / scene.getWidth() + 0.5f) * 800;
		float vy = ((y - scene.getCamera().getY()) / scene.getHeight() + 0.5f) * 480;
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action,
				(vx - MotionHelper.globalMotionAdjustX) / MotionHelper.globalMotionFactoryX,
				(vy - MotionHelper.globalMotionAdjustY) / MotionHelper.globalMotionFactoryY, 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** Taps the middle of the sprite's touch box and lets the logic thread take it. */
	public void tap(TouchableAnimationSprite sprite) throws Exception {
		float x = sprite.getX() + sprite.rectTouchBound.centerX();
		float y = sprite.getY() + sprite.rectTouchBound.centerY();
		touchScene(MotionEvent.ACTION_DOWN, x, y);
		touchScene(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	/**
	 * Stops the server first, so that the session's end, which is answered by killing the
	 * process, gets no answer; then destroys the activity, which ends its threads.
	 */
	public void stop() {
		if (server != null)
			server.stop();
		controller.pause().stop().destroy();
		Debug.isOnLine = true;
		// The dish lists live as long as the process: the next game starts with none.
		MockData.mDishes.clear();
		DataCenter.mDishesForPerson.clear();
	}
}
