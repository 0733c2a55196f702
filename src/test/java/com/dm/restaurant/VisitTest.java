/*
 * Drives an online game into Ann's restaurant and back home, using click, view, row, text and the
 * game field inherited from OnlineGameTest. visitAnn opens the social view, taps visit on Ann's
 * community row and waits for the visiting board and for the latest dialog to close. waitForRoom
 * is reused with the game status and the player's own items to detect the return home. One test
 * checks which controls show while visiting and that home restores the player's name and 500
 * money. The other leaves a tip, checks the reputation reward and its credit, and shows that a
 * second visit offers no tip.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dm.restaurant.api.UpdateStatusAPI;
import com.dm.restaurant.dialog.ReputationLevelUpDialog;
import com.dm.restaurant.dialog.SyncDialog;
import com.dm.restaurant.sprites.ItemSprite;

/** Visiting a friend's restaurant online, against the server stand-in's Ann (level 3). */
public class VisitTest extends OnlineGameTest {

	/** Taps "visit" on Ann's row of the community and waits until her restaurant is shown. */
	private void visitAnn() throws Exception {
		// The community list is inside the social view, so the view must be opened before Ann's
		// row can be found in it.
		click(view(R.id.main_social));
		click(row(R.id.social_community_listview, R.id.social_item_name, "Ann").findViewById(R.id.social_item_visit));
		// The visited room's items are kept in otherPeopleItmes, apart from the player's own, so
		// waiting on them shows Ann's room is on the board.
		waitForRoom(MyGameScene.GameStatus_VISITING, game.activity.gameScene.gameItemsManager.otherPeopleItmes);
		// The test after this checks that this latest dialog is a SyncDialog; waiting until it is
		// no longer showing lets the taps that follow reach the main view.
		game.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits until the board is in the status and shows the room of items on its layer. */
	private void waitForRoom(int status, GameItems items) throws Exception {
		// Passes only when the scene status matches, there are exactly two tables, and every table
		// sits on the scene's itemOnFloorLayer; otherwise the harness keeps polling.
		game.waitUntil(() -> {
			if (game.activity.gameScene.mGameStatus != status || items.getTableSet().size() != 2)
				return false;
			for (ItemSprite item : items.getTableSet())
				if (item.getLayer() != game.activity.gameScene.itemOnFloorLayer)
					return false;
			return true;
		});
		// After the condition holds, the harness idles briefly so work queued by the switch runs
		// before the test reads views.
		game.idle(100);
	}

	@Test
	public void friendsRestaurantIsVisitedAndLeftForHome() throws Exception {
		game = GameHarness.startOnline();
		MainActivity a = game.activity;
		String me = DataCenter.getMe().getUsername();
		visitAnn();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SyncDialog);
		// While visiting, the main view is the active scene and the social view is hidden.
		assertSame(a.mMainView, a.mScene);
		assertFalse(a.mSocialView.isShown());
		assertEquals("Ann", text(R.id.main_profile_name));
		assertEquals("3", text(R.id.main_profile_level));
		assertTrue(view(R.id.main_home).isShown());
		assertTrue(view(R.id.main_tips).isShown());
		// While visiting, money and the social button are hidden and home and tips show instead;
		// the test checks the reverse after going home.
		assertFalse(view(R.id.money1).isShown());
		assertFalse(view(R.id.main_social).isShown());

		click(view(R.id.main_home));
		waitForRoom(MyGameScene.GameStatus_GAME, game.items());
		assertEquals(me, text(R.id.main_profile_name));
		assertTrue(view(R.id.money1).isShown());
		assertTrue(view(R.id.main_social).isShown());
		assertFalse(view(R.id.main_home).isShown());
		assertEquals("500", text(R.id.money1_text));
	}

	@Test
	public void tipIsLeftOnceAndASocialLevelRewardIsCredited() throws Exception {
		game = GameHarness.startOnline();
		// nine tips left before, as leaving the shop sends the player: this one reaches social level 2
		DataCenter.getMe().reputationValue = 90;
		// Sends the player's status, now holding 90, through the update request before the visit
		// starts.
		UpdateStatusAPI.getDefaultRequest(game.activity).execute();
		visitAnn();
		click(view(R.id.main_tips));
		ReputationLevelUpDialog reward = DialogsTest.shown(game, ReputationLevelUpDialog.class);
		assertEquals("Leave tip to Ann successfully !", ShadowToast.getTextOfLatestToast());
		// 90 plus this one tip gives 100, which the reward dialog reports as social level 2.
		assertEquals(100, DataCenter.getMe().reputationValue);
		assertFalse(view(R.id.main_tips).isShown());
		assertFalse(view(R.id.leave_a_tip).isShown());
		assertEquals("You Reached Social level 2!", ((TextView) reward.findViewById(R.id.social_level_title)).getText().toString());
		// The reward grants 50 of the first item and 1 of the second; back home the counters read
		// 550 = 500 + 50 and 21 = 20 + 1.
		assertEquals("50", ((TextView) reward.findViewById(R.id.item1_number)).getText().toString());
		assertEquals("1", ((TextView) reward.findViewById(R.id.item2_number)).getText().toString());
		reward.findViewById(R.id.ok).performClick();
		assertFalse(reward.isShowing());
		// one tip a day: the next visit offers none
		click(view(R.id.main_home));
		waitForRoom(MyGameScene.GameStatus_GAME, game.items());
		assertEquals("550", text(R.id.money1_text));
		assertEquals("21", text(R.id.money2_text));
		visitAnn();
		assertEquals("Ann", text(R.id.main_profile_name));
		assertFalse(view(R.id.main_tips).isShown());
	}
}
