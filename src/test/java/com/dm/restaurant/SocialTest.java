/*
 * Robolectric tests of the social screen, with the game playing online against the test server,
 * built on OnlineGameTest's view, text, click and row helpers. Each test starts the game online.
 * It then either acts through the screen's buttons or, for what other players do, posts straight
 * to the server with call() and reloads the player with nextSession() so the change shows. Result
 * dialogs are read and closed by resultOf, while SyncDialogs are only checked as shown and later
 * dismissed. Asserts compare the list rows on screen with the DataCenter lists behind them.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.dm.restaurant.RestaurantProtos.AddFriendRequest;
import com.dm.restaurant.RestaurantProtos.LevelTipRequest;
import com.dm.restaurant.RestaurantProtos.OnStartSessionRequest;
import com.dm.restaurant.api.OnStartSessionAPI;
import com.dm.restaurant.dialog.CreateAccountDialog;
import com.dm.restaurant.dialog.ErrorDialog;
import com.dm.restaurant.dialog.HoorayDialog;
import com.dm.restaurant.dialog.MessageDialog;
import com.dm.restaurant.dialog.SyncDialog;
import com.google.protobuf.MessageLite;

/**
 * The social screen, online against the server stand-in, whose community is Ann (id
 * 100000, level 3), Bob (100001) and Cleo (100002); the player is the next one made.
 */
public class SocialTest extends OnlineGameTest {
	/**
	 * The doodle ids the server gives Ann and Bob, used as the sender in call().
	 */
	static final String ANN = "100000", BOB = "100001";

	/**
	 * Counts the laid-out list children that contain a name view, after 100 ms for the list to
	 * update; children without that view are not counted.
	 */
	private int rowCount(int listId, int nameId) throws Exception {
		game.idle(100);
		ListView list = (ListView) view(listId);
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(nameId) != null)
				n++;
		return n;
	}

	/** Waits for the result dialog of a request and closes it with its OK button; returns its text. */
	private String resultOf(Class<? extends MessageDialog> type) throws Exception {
		// Waits until the newest dialog is of the given type and showing, presses OK, and then
		// reads the text from the same dialog object.
		game.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		MessageDialog d = (MessageDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.ok).performClick();
		game.idle(50);
		return d.mTextView.getText().toString();
	}

	/**
	 * Looks only at the first shown dialog of the type and returns true if it is closed now; when
	 * none was shown the result is false.
	 */
	private boolean shownAndDismissed(Class<? extends Dialog> type) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d))
				return !d.isShowing();
		return false;
	}

	/** What another player's game sends: one call to the server stand-in. */
	static void call(String api, MessageLite request) throws Exception {
		// Posts api and the Base64, URL-encoded protobuf as form fields to rs.server. json-simple
		// parses integers as Long, so the reply code is compared with 0L.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rs.server")).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("api=" + api + "&param="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(request.toByteArray()), "UTF-8")).getBytes("UTF-8"));
		JSONObject reply = (JSONObject) JSONValue.parse(new InputStreamReader(c.getInputStream(), "UTF-8"));
		assertEquals(0L, reply.get("code"));
	}

	/** The player's next session, loaded as the game does on start, until the board shows the room. */
	static void nextSession(GameHarness game) throws Exception {
		// Done when DataCenter holds a new User object and one more view has been pushed on
		// mViewStacks; both are taken before the request, so the wait cannot pass early.
		User before = DataCenter.getMe();
		int scenes = game.activity.mViewStacks.size();
		OnStartSessionAPI.getDefaultRequest(game.activity).execute();
		game.waitUntil(() -> DataCenter.getMe() != before && game.activity.mViewStacks.size() > scenes);
	}

	@Test
	public void playerWithoutNameCreatesOneOnTheSocialScreen() throws Exception {
		game = GameHarness.startOnline();
		MainActivity a = game.activity;
		// a player who has not chosen a name yet (the stand-in names every new player)
		DataCenter.getMe().username = null;
		game.idle(100);
		// With no username the profile shows No Name, and the social screen offers sign-up instead
		// of the community.
		assertEquals("No Name", text(R.id.main_profile_name));
		click(view(R.id.main_social));
		assertTrue(view(R.id.social_idsignup).isShown());
		assertFalse(view(R.id.social_community).isShown());
		Button create = (Button) view(R.id.social_idsignup_create_button);
		EditText name = (EditText) view(R.id.social_idsignup_name);
		// The create button is disabled while the name field is empty.
		assertFalse(create.isEnabled());
		// a name another player has
		name.setText("Ann");
		click(create);
		// Ann is taken, so an ErrorDialog comes back, the username stays null and sign-up stays
		// shown.
		assertEquals("Name already used, please re-entry.", resultOf(ErrorDialog.class));
		assertNull(DataCenter.getMe().username);
		assertTrue(view(R.id.social_idsignup).isShown());

		name.setText("Dan");
		click(create);
		// A free name leads back to the main view with the name shown, and the CreateAccountDialog
		// shown meanwhile is closed.
		game.waitUntil(() -> a.mScene == a.mMainView);
		game.idle(100);
		assertEquals("Dan", DataCenter.getMe().getUsername());
		assertEquals("Dan", text(R.id.main_profile_name));
		assertTrue(shownAndDismissed(CreateAccountDialog.class));
		click(view(R.id.main_social));
		assertFalse(view(R.id.social_idsignup).isShown());
		assertTrue(view(R.id.social_community).isShown());
	}

	@Test
	public void communityRefreshesAndAddsAFriend() throws Exception {
		game = GameHarness.startOnline();
		click(view(R.id.main_social));
		// Ann, Bob and Cleo make three rows; the player is not listed among them.
		assertEquals(3, rowCount(R.id.social_community_listview, R.id.social_item_name));
		// a new player joins
		call("onstartsession", OnStartSessionRequest.newBuilder().setMacaddress("another phone").build());
		click(view(R.id.social_community_refresh_button));
		// The refresh runs asynchronously, so the test waits for DataCenter's community to reach
		// four (three plus the new player) before counting rows.
		game.waitUntil(() -> DataCenter.getCommunity().size() == 4);
		assertEquals(4, rowCount(R.id.social_community_listview, R.id.social_item_name));
		assertTrue(shownAndDismissed(SyncDialog.class));

		// Adding Ann removes her row, leaving 3, and the friends tab then counts 1.
		click(row(R.id.social_community_listview, R.id.social_item_name, "Ann").findViewById(R.id.social_item_addfriend));
		assertEquals("You are now friends with Ann !", resultOf(HoorayDialog.class));
		assertNull(row(R.id.social_community_listview, R.id.social_item_name, "Ann"));
		assertEquals(3, rowCount(R.id.social_community_listview, R.id.social_item_name));
		click(view(R.id.socail_friends_button));
		assertEquals("Friends (1)", text(R.id.social_friends_left_button));
		assertNotNull(row(R.id.social_friends_listview, R.id.social_item_name, "Ann"));
		// refreshed, Ann is back in the community as a friend: no "+"
		click(view(R.id.socail_community_button));
		click(view(R.id.social_community_refresh_button));
		game.waitUntil(() -> row(R.id.social_community_listview, R.id.social_item_name, "Ann") != null);
		// After the refresh Ann is listed again, but her add button is hidden.
		assertFalse(row(R.id.social_community_listview, R.id.social_item_name, "Ann").findViewById(R.id.social_item_addfriend).isShown());
	}

	@Test
	public void friendRequestsAreAcceptedAndDeclined() throws Exception {
		game = GameHarness.startOnline();
		String me = DataCenter.getMe().doodleid;
		// Ann and Bob each send this player a friend request; these show only after nextSession
		// reloads the player.
		for (String other : new String[] { ANN, BOB })
			call("addfriend", AddFriendRequest.newBuilder().setDoodleid(other).setFriendid(me).build());
		nextSession(game);
		click(view(R.id.main_social));
		click(view(R.id.socail_friends_button));
		assertEquals("Friends (0)", text(R.id.social_friends_left_button));
		assertEquals("Requests (2)", text(R.id.social_friends_right_button));
		click(view(R.id.social_friends_right_button));
		View ann = row(R.id.social_friends_listview, R.id.social_item_name, "Ann");
		// Ann's row shows her level of 3, while the reputation text reads 1.
		assertEquals("Level 3", ((TextView) ann.findViewById(R.id.social_item_level)).getText().toString());
		// the reputation column shows the social level, not the level
		assertEquals("1", ((TextView) ann.findViewById(R.id.social_item_reputation_text)).getText().toString());

		click(ann.findViewById(R.id.social_item_accept));
		assertEquals("You are now friends with Ann !", resultOf(HoorayDialog.class));
		assertEquals("Friends (1)", text(R.id.social_friends_left_button));
		assertEquals("Requests (1)", text(R.id.social_friends_right_button));
		// Declining gives no result dialog, so the test waits on DataCenter's request list; the
		// list then shows its empty view.
		click(row(R.id.social_friends_listview, R.id.social_item_name, "Bob").findViewById(R.id.social_item_delcine));
		game.waitUntil(() -> DataCenter.getRequestFriends().isEmpty());
		assertEquals("Requests (0)", text(R.id.social_friends_right_button));
		assertTrue(view(R.id.social_friends_listview_empty).isShown());
		assertEquals(1, DataCenter.getFriends().size());
	}

	@Test
	public void friendIsInvitedByUserName() throws Exception {
		game = GameHarness.startOnline();
		click(view(R.id.main_social));
		click(view(R.id.socail_invite_button));
		Button invite = (Button) view(R.id.social_invite_create_button);
		EditText name = (EditText) view(R.id.social_invite_text);
		assertFalse(invite.isEnabled());
		// An unknown name gives an error and adds no friend; Cleo, a community member, then
		// becomes one.
		name.setText("Nobody");
		click(invite);
		assertEquals("No Friend named that name!", resultOf(ErrorDialog.class));
		assertTrue(DataCenter.getFriends().isEmpty());

		name.setText("Cleo");
		click(invite);
		assertEquals("You are now friends with Cleo !", resultOf(HoorayDialog.class));
		click(view(R.id.socail_friends_button));
		assertEquals("Friends (1)", text(R.id.social_friends_left_button));
		assertNotNull(row(R.id.social_friends_listview, R.id.social_item_name, "Cleo"));
	}

	@Test
	public void newsFeedIsReadVisitedAndDeleted() throws Exception {
		game = GameHarness.startOnline();
		MainActivity a = game.activity;
		String me = DataCenter.getMe().doodleid;
		// Ann and Bob each leave this player a tip, which shows as two news-feed rows after the
		// next session.
		for (String other : new String[] { ANN, BOB })
			call("leavetip", LevelTipRequest.newBuilder().setDoodleid(other).setFriendid(me).build());
		nextSession(game);
		click(view(R.id.main_social));
		click(view(R.id.socail_newsfeed_button));
		assertEquals(2, rowCount(R.id.social_newsfeed_listview, R.id.social_newsfeed_name));
		View ann = row(R.id.social_newsfeed_listview, R.id.social_newsfeed_name, "Ann");
		assertEquals("Ann left you a tip!", ((TextView) ann.findViewById(R.id.social_newsfeed_message_text)).getText().toString());
		// The tips were just left, so the age reads 0 minutes.
		assertEquals("0 min. ago", ((TextView) ann.findViewById(R.id.social_newsfeed_date)).getText().toString());

		// Closing Ann's item removes it from the list and from DataCenter; after the next session
		// the first feed is Bob's.
		click(ann.findViewById(R.id.social_news_feed_close));
		assertEquals(1, rowCount(R.id.social_newsfeed_listview, R.id.social_newsfeed_name));
		assertEquals(1, DataCenter.getNewsFeeds().size());
		nextSession(game);
		assertEquals("Bob", DataCenter.getNewsFeeds().get(0).getPerson().getUsername());

		click(view(R.id.main_social));
		click(row(R.id.social_newsfeed_listview, R.id.social_newsfeed_name, "Bob").findViewById(R.id.social_newsfeed_visit));
		// Visiting switches the game to GameStatus_VISITING and shows Bob's name on the main view.
		game.waitUntil(() -> a.gameScene.mGameStatus == MyGameScene.GameStatus_VISITING);
		game.idle(100);
		assertSame(a.mMainView, a.mScene);
		assertEquals("Bob", text(R.id.main_profile_name));
	}

	@Test
	public void profileChangesTheAvatar() throws Exception {
		game = GameHarness.startOnline();
		click(view(R.id.main_social));
		click(view(R.id.socail_profile_button));
		View left = view(R.id.social_profile_left_button), right = view(R.id.social_profile_right_button);
		View confirm = view(R.id.social_profile_confirm);
		// Two presses move from image 1 to image 3, which is saved as icontype 2, one less than
		// the image number.
		assertEquals(R.drawable.profile_headimage_1, picture(R.id.social_profile_icon_image));
		// Left is disabled on the first image. Confirm is disabled until another image is chosen
		// and again after saving.
		assertFalse(left.isEnabled());
		assertFalse(confirm.isEnabled());
		click(right);
		click(right);
		assertEquals(R.drawable.profile_headimage_3, picture(R.id.social_profile_icon_image));
		assertTrue(confirm.isEnabled());
		click(confirm);
		game.waitUntil(() -> DataCenter.getMe().icontype == 2);
		game.idle(100);
		assertFalse(confirm.isEnabled());
		assertTrue(shownAndDismissed(SyncDialog.class));
		click(view(R.id.close));
		assertEquals(R.drawable.profile_headimage_3, picture(R.id.main_profile_icon));
		nextSession(game);
		// The next session still gives icontype 2, so the choice was stored on the server.
		assertEquals(2, DataCenter.getMe().icontype);
	}

	private int picture(int id) {
		// The resource id the view's background drawable was created from, read through
		// Robolectric's drawable shadow.
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}
}
