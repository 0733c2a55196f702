/*
 * Starts the game through GameHarness online or offline and checks that both paths end on the same
 * board. On that board the background view is hidden, one stove, one serving item, two tables and
 * two chairs stand on the map's item layer, and the money counters and profile name are filled in.
 * The online path expects 500 and 20 and a username beginning with "Chef"; the offline path
 * expects 100 and 200 and the name "Hello".
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dm.restaurant.sprites.ItemSprite;

/** An online session starts, or the game plays offline: either way it reaches its board with the room. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	GameHarness game;

	/**
	 * Runs after each test; the null check covers a start that threw before game was assigned.
	 */
	@After
	public void stop() {
		if (game != null)
			game.stop();
	}

	/**
	 * Shared by both start paths; money1 and money2 are compared with the two counters' texts as
	 * decimal strings made by String.valueOf.
	 */
	private void assertRoomOnBoard(int money1, int money2) {
		MainActivity a = game.activity;
		assertEquals(View.GONE, a.mBackground.getVisibility());
		GameItems items = game.items();
		assertEquals(1, items.getStoveSet().size());
		assertEquals(1, items.getServingSet().size());
		assertEquals(2, items.getTableSet().size());
		assertEquals(2, items.getChairSet().size());
		// the furniture stands on the item layer of the map
		ArrayList<ItemSprite> furniture = new ArrayList<ItemSprite>(items.getStoveSet());
		furniture.addAll(items.getServingSet());
		furniture.addAll(items.getTableSet());
		furniture.addAll(items.getChairSet());
		// assertSame compares identity, so each piece must hold the scene's own itemOnFloorLayer
		// object, not merely an equal layer.
		for (ItemSprite item : furniture)
			assertSame(a.gameScene.itemOnFloorLayer, item.getLayer());
		assertEquals(String.valueOf(money1), ((TextView) a.findViewById(R.id.money1_text)).getText().toString());
		assertEquals(String.valueOf(money2), ((TextView) a.findViewById(R.id.money2_text)).getText().toString());
		// This compares against whatever DataCenter holds as the current user, so each test checks
		// the expected name itself afterwards.
		assertEquals(DataCenter.getMe().getUsername(), ((TextView) a.findViewById(R.id.main_profile_name)).getText().toString());
	}

	@Test
	public void onlineStartBuildsThePlayersRoomFromTheServer() throws Exception {
		game = GameHarness.startOnline();
		assertRoomOnBoard(500, 20);
		assertTrue(DataCenter.getMe().getUsername().startsWith("Chef"));
	}

	@Test
	public void offlineStartBuildsTheMockRoom() throws Exception {
		game = GameHarness.startOffline();
		assertRoomOnBoard(100, 200);
		assertEquals("Hello", DataCenter.getMe().getUsername());
	}
}
