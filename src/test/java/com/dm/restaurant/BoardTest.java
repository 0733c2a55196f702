package com.dm.restaurant;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests of the game board share: the offline player kept apart, and clicks,
 * texts, toasts and dialogs as the player sees them.
 */
public abstract class BoardTest {
	GameHarness game;
	User mockPlayer;

	/** The offline player and dishes are shared by every test of the process: each test plays a copy. */
	@Before
	public void copyMockPlayer() {
		mockPlayer = MockData.Me;
		MockData.Me = new User(mockPlayer.getPerson().toBuilder().setLevel(mockPlayer.getLevel()).build());
	}

	@After
	public void stop() {
		if (game != null)
			game.stop();
		MockData.Me = mockPlayer;
		MockData.mDishes.clear();
	}

	void start(boolean online) throws Exception {
		game = online ? GameHarness.startOnline() : GameHarness.startOffline();
	}

	MyGameScene scene() {
		return game.activity.gameScene;
	}

	void click(View view) throws Exception {
		assertTrue(view.performClick());
		game.idle(100);
	}

	void click(int id) throws Exception {
		click(game.activity.findViewById(id));
	}

	String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : text(toast.getView(), R.id.content);
	}

	/** Waits until the activity shows a dialog of the type and returns its content view. */
	View waitForDialog(Class<? extends Dialog> type) throws Exception {
		return game.waitForDialog(type).findViewById(android.R.id.content);
	}
}
