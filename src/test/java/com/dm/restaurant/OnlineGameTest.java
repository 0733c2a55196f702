package com.dm.restaurant;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the social and visit tests share: the game they start and its views. */
@RunWith(RobolectricTestRunner.class)
abstract class OnlineGameTest {
	GameHarness game;

	@After
	public void stop() {
		if (game != null)
			game.stop();
	}

	View view(int id) {
		return game.activity.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The shown row of the list whose name view reads name. */
	View row(int listId, int nameId, String name) throws Exception {
		game.idle(100);
		ListView list = (ListView) view(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView n = (TextView) list.getChildAt(i).findViewById(nameId);
			if (n != null && name.equals(n.getText().toString()))
				return list.getChildAt(i);
		}
		return null;
	}

	/** Clicks a view the player sees and lets the game take it. */
	void click(View v) throws Exception {
		assertTrue(v.isShown());
		v.performClick();
		game.idle(100);
	}
}
