/*
 * Drives the social screen: tab buttons found under the social_ui subtree are paired with content
 * panels for community, friends, newsfeed and profile, and the invite tab only opens a dialog.
 * Clicking a data tab highlights its button, shows only its panel and rebuilds a ScrollView from
 * lists held by DataCenter. Before inflating new item views, the rebuild reuses item views taken
 * out of the list into a pool kept for each list. Buttons on items and on the profile panel send
 * requests through mainActivity.writeSession. Community, friends and newsfeed load automatically
 * only on their first click; after that, setUI and refresh rebuild whichever panel is visible.
 */
package com.dm.restaurant.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.DeleteNewsFeedAPI;
import com.dm.restaurant.api.social.AcceptFriendAPI;
import com.dm.restaurant.api.social.AddFriendAPI;
import com.dm.restaurant.api.social.ChangeUserImageAPI;
import com.dm.restaurant.api.social.DeclineFriendAPI;
import com.dm.restaurant.api.social.GetPersonInformationAPI;
import com.dm.restaurant.api.social.RefreshCommunityAPI;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.ScrollView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements RestaurantUI so MainActivity can switch to it with setUI and leave it through
 * closeUI; pause, resume, stop, invalidate and setVisible are empty.
 */
public class SocialUI implements RestaurantUI {

	MainActivity mainActivity;

	UIView rootView;

	UIView edit_frame;

	UIView social_ui_content_signup;

	/**
	 * Holds only the tab buttons actually found in the layout, in community, friends, invite,
	 * newsfeed, profile order; setTabsBackground walks this list to reset each one.
	 */
	ArrayList<AnimationView> socialTabs = new ArrayList<AnimationView>();
	/**
	 * Filled in initView with the five content panels; setTabsContent hides all of them so only
	 * the chosen panel stays visible.
	 */
	ArrayList<Panel> socialTabsContent = new ArrayList<Panel>();

	AnimationView communityButton;
	AnimationView friendButton;
	AnimationView inviteButton;
	AnimationView newsfeedButton;
	AnimationView profileButton;

	Panel community_content;
	Panel friends_content;
	Panel invite_content;
	Panel newsfeed_content;
	Panel profile_content;

	Button social_button_close;

	/**
	 * Native Android EditText added to the window's decor view rather than to the game UI tree. It
	 * is created by the post in initView, or by the edit_frame click if it is still null then.
	 */
	EditText editText;

	public SocialUI(MainActivity mainActivity, UIView rootView) {
		this.mainActivity = mainActivity;
		// From here on rootView is the social_ui subtree, so every later findViewById in this
		// class searches only inside it.
		this.rootView = rootView.findViewById(R.id.social_ui);
		initView();
	}

	private void initView() {

		socialTabs.clear();

		social_ui_content_signup = rootView
				.findViewById(R.id.social_ui_content_signup);

		edit_frame = rootView.findViewById(R.id.edit_frame);

		edit_frame.setOnClickListener(new UIView.BasketOnClickListener() {

			@Override
			public void onClick() {

				Debug.debug("edit text  ---");

				// Runs on networkHandler, the same handler the invite tab uses for showDialog. If
				// the initial post below has not run yet, this creates and attaches the EditText
				// itself.
				mainActivity.networkHandler.post(new Runnable() {

					@Override
					public void run() {

						if (editText == null) {
							editText = new EditText(mainActivity);
							((ViewGroup) mainActivity.getWindow().getDecorView())
									.addView(editText);
						}
						editText.setVisibility(View.VISIBLE);

						MotionEvent motion = MotionEvent.obtain(
								System.currentTimeMillis(),
								System.currentTimeMillis() - 10, 0, 0, 0, 0);
						motion.recycle();

					}
				});
			}
		});

		// Creates the EditText hidden up front; the edit_frame click only has to make it visible.
		mainActivity.networkHandler.post(new Runnable() {
			@Override
			public void run() {
				editText = new EditText(mainActivity);
				editText.setVisibility(View.INVISIBLE);
				((ViewGroup) mainActivity.getWindow().getDecorView())
						.addView(editText);
			}
		});

		// community tab
		AnimationView communityTab = ((AnimationView) rootView
				.findViewById(R.id.social_ui_community_button));
		// Each tab is optional: a missing view is skipped, which leaves its button field null and
		// keeps it out of socialTabs.
		if (communityTab != null) {
			communityTab.setOnClickListener(community_OnClickListener);
			socialTabs.add(communityTab);
			communityButton = communityTab;
		}

		// friends tab
		AnimationView friendsTab = ((AnimationView) rootView
				.findViewById(R.id.social_ui_friends_button));
		if (friendsTab != null) {
			friendsTab.setOnClickListener(friends_OnClickListener);
			socialTabs.add(friendsTab);
			friendButton = friendsTab;
		}

		// invite tab
		AnimationView inviteTab = ((AnimationView) rootView
				.findViewById(R.id.social_ui_invite_button));
		if (inviteTab != null) {
			inviteTab.setOnClickListener(invite_OnClickListener);
			socialTabs.add(inviteTab);
			inviteButton = inviteTab;
		}

		// newsfeed tab
		AnimationView newsfeedTab = ((AnimationView) rootView
				.findViewById(R.id.social_ui_newsfeed_button));
		if (newsfeedTab != null) {
			newsfeedTab.setOnClickListener(newsfeed_OnClickListener);
			socialTabs.add(newsfeedTab);
			newsfeedButton = newsfeedTab;
		}

		// profile tab
		AnimationView profileTab = ((AnimationView) rootView
				.findViewById(R.id.social_ui_profile_button));
		if (profileTab != null) {
			profileTab.setOnClickListener(profile_OnClickListener);
			socialTabs.add(profileTab);
			profileButton = profileTab;
		}

		social_button_close = (Button) rootView
				.findViewById(R.id.social_button_close);

		social_button_close.setHandler(close_button_onclicklistener);

		// get ui content
		community_content = (Panel) rootView
				.findViewById(R.id.social_ui_content_community);
		friends_content = (Panel) rootView
				.findViewById(R.id.social_ui_content_friends);
		invite_content = (Panel) rootView
				.findViewById(R.id.social_ui_content_invite);
		newsfeed_content = (Panel) rootView
				.findViewById(R.id.social_ui_content_newsfeed);
		profile_content = (Panel) rootView
				.findViewById(R.id.social_ui_content_profile);

		socialTabsContent.clear();
		socialTabsContent.add(community_content);
		socialTabsContent.add(friends_content);
		socialTabsContent.add(invite_content);
		socialTabsContent.add(newsfeed_content);
		socialTabsContent.add(profile_content);

		// init different content
		initCommunityList();
		initFriendsList();
		initNewsFeedList();
		// initProfile looks its views up inside profile_content, so it must run after that panel
		// is assigned above. None of these init calls fills data; the lists stay empty until a tab
		// click or refresh.
		initProfile();

	}

	// community
	ScrollView community_list;
	/**
	 * Asks the server for a new community list with SYNC_DIALOG. This handler does not redraw
	 * anything; reloadCommunity has to run to show the result.
	 */
	private Button.IButtonClickHandler refreshHandler = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			mainActivity.writeSession(RefreshCommunityAPI
					.getDefaultRequest(mainActivity), mainActivity,
					MainActivity.SYNC_DIALOG);
		}
	};

	private void initCommunityList() {
		community_list = (ScrollView) rootView
				.findViewById(R.id.social_ui_community_list);

		// When the list is missing, only an error is logged and community_list stays null, which
		// turns reloadCommunity into a no-op.
		if (community_list == null) {
			Debug.error("community list is null...");
		} else {
			Button refresh = (Button) rootView
					.findViewById(R.id.social_ui_content_community_button_refresh);
			refresh.setHandler(refreshHandler);

			// The pool starts empty; views enter it only when reloadCommunity recycles the list's
			// children.
			community_item_pool.clear();

		}
	}

	/**
	 * Spare community rows taken out of the list. reloadCommunity pops them from the end and
	 * inflates R.xml.community_item only when the pool is empty. Surplus rows stay here for the
	 * next reload.
	 */
	ArrayList<UIView> community_item_pool = new ArrayList<UIView>();

	public void reloadCommunity() {
		if (community_list != null) {

			ArrayList<RestaurantProtos.PersonSimple> community = DataCenter.getCommunity();
			// The placeholder shows only when there is no data and nothing is on screen. If the
			// data is empty but old rows exist, the else branch runs: the rows are recycled and
			// none are added, so the list is cleared while the placeholder stays hidden.
			if (community.isEmpty() && community_list != null
					&& community_list.getChildCount() == 0) {
				rootView.findViewById(R.id.empty_community).setVisible(true);
			} else {

				rootView.findViewById(R.id.empty_community).setVisible(false);

				if (community_list != null) {
					// recycleChildren hands back the rows it removes, so the loop below starts
					// from an empty list. The debug message fires whenever there was nothing to
					// recycle, as on the first load.
					List<UIView> uiItems = community_list.recycleChildren();
					community_item_pool.addAll(uiItems);

					if (uiItems.isEmpty()) {
						Debug.debug("community_item_list is recycled error!");
					}

				}

				// Example with an empty pool and 3 rows recycled. With 5 people, the first 3
				// iterations pop pooled rows and the last 2 inflate new ones. With 2 people, 1
				// pooled row is left for a later reload.
				for (int i = 0; i < community.size(); i++) {
					UIView panel = null;

					if (!community_item_pool.isEmpty()) {
						panel = community_item_pool.remove(community_item_pool
								.size() - 1);
					}

					if (panel == null) {
						panel = mainActivity.getUIInflater().inflate(
								mainActivity
										.getXmlFullParser(R.xml.community_item));
					}

					setCommunityItem(panel, community.get(i));

					community_list.addView(panel);
				}
				community_list.requestLayout();
			}

		}
	}

	/**
	 * Fills one recycled or newly inflated row. Every text, icon and handler is overwritten, so
	 * nothing from the row's previous person remains. The person is final so the button handlers
	 * act on this entry.
	 */
	private void setCommunityItem(UIView panel, final RestaurantProtos.PersonSimple person) {

		AnimationView community_icon = (AnimationView) panel
				.findViewById(R.id.community_icon);
		ITextView community_name = (ITextView) panel
				.findViewById(R.id.community_name);
		TextView community_level = (TextView) panel
				.findViewById(R.id.community_level);
		TextView community_reputation = (TextView) panel
				.findViewById(R.id.community_reputation);

		Button community_visite_button = (Button) panel
				.findViewById(R.id.community_visite_button);
		Button community_addfriend_button = (Button) panel
				.findViewById(R.id.community_addfriend_button);

		// Icon types are zero-based while resource names start at 1: icontype 0 selects
		// profile_small_1 and icontype 4 selects profile_small_5.
		community_icon
				.changeAction(ResourceFileManager.getResourceId(
						DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"id", "profile_small_" + (person.getIcontype() + 1)));
		community_name.setText(person.getUsername() + "");
		community_level.setText("Level "
				+ String.valueOf(person.getLevel().getLevel()));
		community_reputation.setText(String.valueOf(person.getReputation()
				.getLevel()));

		community_visite_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {
						// Opens the other player's information with DIALOG_FRIENDS_DIALOG. The
						// third argument is null here; only the newsfeed visit button passes a
						// feed id.
						mainActivity
								.writeSession(
										GetPersonInformationAPI
												.getDefaultRequest(mainActivity,
														person.getDoodleid(),
														person.getUsername(),
														null), mainActivity,
										MainActivity.DIALOG_FRIENDS_DIALOG);
					}
				});

		community_addfriend_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {
						mainActivity.writeSession(AddFriendAPI
								.getDefaultRequest(mainActivity, person),
								mainActivity,
								MainActivity.SYNC_DIALOG);

					}
				});

		// Visibility is set in both branches because a pooled row still carries the state of the
		// person it showed before.
		if (DataCenter.isFriend(person.getDoodleid())) {
			community_addfriend_button.setVisible(false);
		} else {
			community_addfriend_button.setVisible(true);
		}
	}

	// friends
	ScrollView friends_list;
	ScrollView request_list;

	private Button friend_left_button;
	private Button friend_right_button;

	/**
	 * Friends and requests share one panel and switch between two ScrollViews through the left and
	 * right buttons; nothing is loaded here.
	 */
	private void initFriendsList() {

		friends_list = (ScrollView) rootView
				.findViewById(R.id.social_ui_friends_list);

		if (friends_list == null) {
			Debug.error("friends list is null...");
		}

		request_list = (ScrollView) rootView
				.findViewById(R.id.social_ui_request_list);

		if (request_list == null) {
			Debug.error("friends list is null...");
		}

		friend_left_button = (Button) rootView
				.findViewById(R.id.social_ui_content_friends_left_button);
		friend_right_button = (Button) rootView
				.findViewById(R.id.social_ui_content_friends_right_button);

		// Neither button is null-checked, so the layout must contain both or setHandler throws.
		friend_left_button.setHandler(friendLeftHandler);
		friend_right_button.setHandler(friendRightHandler);

	}

	/**
	 * Shows the friends list and rebuilds it. refreshFriends and refresh also call it directly,
	 * passing null or the current button, which it never reads.
	 */
	private Button.IButtonClickHandler friendLeftHandler = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {

			friends_list.setVisible(true);
			request_list.setVisible(false);
			reloadFriendList();

		}
	};

	/**
	 * Counterpart of friendLeftHandler: shows the request list and rebuilds it.
	 */
	private Button.IButtonClickHandler friendRightHandler = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			friends_list.setVisible(false);
			request_list.setVisible(true);
			reloadRequest();

		}
	};

	ArrayList<UIView> friend_item_pool = new ArrayList<UIView>();

	ArrayList<UIView> request_item_pool = new ArrayList<UIView>();

	/**
	 * The disabled button marks the active sub-view. reloadFriendList disables the left button,
	 * reloadRequest disables the right one, and refresh reads the left button's state to pick
	 * which to rebuild.
	 */
	public void reloadFriendList() {
		if (friends_list != null) {

			friend_left_button.setEnabled(false);
			friend_right_button.setEnabled(true);

			TextView empty_friends = (TextView) rootView
					.findViewById(R.id.empty_friends);

			ArrayList<RestaurantProtos.PersonSimple> friends = DataCenter.getFriends();
			// With no friends, the shared empty_friends label gets its friends text and the list
			// is hidden. Old rows are not recycled in this branch; they stay in the hidden list.
			if (friends.isEmpty()) {
				empty_friends.setText("No Friends Yet");
				empty_friends.setVisible(true);
				friends_list.setVisible(false);
			} else {

				empty_friends.setVisible(false);
				friends_list.setVisible(true);

				if (friends_list != null) {

					List<UIView> uiItems = friends_list.recycleChildren();
					friend_item_pool.addAll(uiItems);
				}

				// Same pool pattern as the community list: pooled rows are reused from the end,
				// and R.xml.friend_item is inflated only when the pool is empty.
				for (int i = 0; i < friends.size(); i++) {
					UIView panel = null;

					if (!friend_item_pool.isEmpty())
						panel = friend_item_pool.remove(friend_item_pool.size() - 1);

					if (panel == null) {
						panel = mainActivity.getUIInflater().inflate(
								mainActivity.getXmlFullParser(R.xml.friend_item));
					}

					setFriendsItem(panel, friends.get(i));

					friends_list.addView(panel);
				}
				friends_list.requestLayout();
			}

			TextView social_friends_left_text = (TextView) rootView
					.findViewById(R.id.social_friends_left_text);
			TextView social_friends_right_text = (TextView) rootView
					.findViewById(R.id.social_friends_right_text);

			// Both counters are written on either sub-view, so each reload shows current counts.
			// For example, 4 friends and 2 requests give Friends (4) and Requests (2).
			social_friends_left_text.setText("Friends (" + friends.size() + ")");
			social_friends_right_text.setText("Requests ("
					+ DataCenter.getRequestFriends().size() + ")");

		}
	}

	/**
	 * Mirror of reloadFriendList for incoming requests. It uses request_item_pool and
	 * R.xml.request_item and writes No Request Yet into the same empty_friends label.
	 */
	public void reloadRequest() {
		if (request_list != null) {
			friend_left_button.setEnabled(true);
			friend_right_button.setEnabled(false);

			TextView empty_friends = (TextView) rootView
					.findViewById(R.id.empty_friends);

			ArrayList<RestaurantProtos.PersonSimple> requesetList = DataCenter
					.getRequestFriends();
			if (requesetList.isEmpty()) {
				empty_friends.setText("No Request Yet");
				empty_friends.setVisible(true);
				request_list.setVisible(false);
			} else {

				empty_friends.setVisible(false);
				request_list.setVisible(true);

				if (request_list != null) {

					List<UIView> listChildren = request_list.recycleChildren();
					request_item_pool.addAll(listChildren);
				}

				for (int i = 0; i < requesetList.size(); i++) {
					UIView panel = null;

					if (request_item_pool != null
							&& !request_item_pool.isEmpty())
						panel = request_item_pool
								.remove(request_item_pool.size() - 1);

					if (panel == null)
						panel = mainActivity.getUIInflater().inflate(
								mainActivity.getXmlFullParser(R.xml.request_item));

					setRequestItem(panel, requesetList.get(i));
					request_list.addView(panel);

				}
				request_list.requestLayout();
			}

			TextView social_friends_left_text = (TextView) rootView
					.findViewById(R.id.social_friends_left_text);
			TextView social_friends_right_text = (TextView) rootView
					.findViewById(R.id.social_friends_right_text);

			social_friends_left_text.setText("Friends ("
					+ DataCenter.getFriends().size() + ")");
			social_friends_right_text.setText("Requests ("
					+ requesetList.size() + ")");

		}
	}

	/**
	 * Same fill as setCommunityItem, without the add-friend button, which friend rows do not have.
	 */
	private void setFriendsItem(UIView panel, final RestaurantProtos.PersonSimple person) {

		AnimationView friend_icon = (AnimationView) panel
				.findViewById(R.id.friend_icon);
		ITextView friend_name = (ITextView) panel
				.findViewById(R.id.friend_name);
		TextView friend_level = (TextView) panel
				.findViewById(R.id.friend_level);
		TextView friend_reputation = (TextView) panel
				.findViewById(R.id.friend_reputation);
		Button friend_visite_button = (Button) panel
				.findViewById(R.id.friend_visite_button);

		friend_icon
				.changeAction(ResourceFileManager.getResourceId(
						DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"id", "profile_small_" + (person.getIcontype() + 1)));

		friend_name.setText(person.getUsername() + "");
		friend_level.setText("Level "
				+ String.valueOf(person.getLevel().getLevel()));
		friend_reputation.setText(String.valueOf(person.getReputation()
				.getLevel()));

		friend_visite_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {
						mainActivity
								.writeSession(
										GetPersonInformationAPI
												.getDefaultRequest(mainActivity,
														person.getDoodleid(),
														person.getUsername(),
														null), mainActivity,
										MainActivity.DIALOG_FRIENDS_DIALOG);

					}
				});
	}

	/**
	 * Request rows add accept and decline buttons that send their requests with SYNC_DIALOG.
	 * Neither handler redraws the list itself.
	 */
	private void setRequestItem(UIView panel, final RestaurantProtos.PersonSimple person) {

		AnimationView request_icon = (AnimationView) panel
				.findViewById(R.id.request_icon);

		ITextView request_name = (ITextView) panel
				.findViewById(R.id.request_name);

		TextView request_level = (TextView) panel
				.findViewById(R.id.request_level);

		TextView request_reputation = (TextView) panel
				.findViewById(R.id.request_reputation);

		Button request_visite_button = (Button) panel
				.findViewById(R.id.request_visite_button);

		Button request_decline_button = (Button) panel
				.findViewById(R.id.request_decline_button);

		Button request_accept_button = (Button) panel
				.findViewById(R.id.request_accept_button);

		request_icon
				.changeAction(ResourceFileManager.getResourceId(
						DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"id", "profile_small_" + (person.getIcontype() + 1)));
		request_name.setText(person.getUsername() + "");
		request_level.setText("Level "
				+ String.valueOf(person.getLevel().getLevel()));
		request_reputation.setText(String.valueOf(person.getReputation()
				.getLevel()));

		request_visite_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {

						mainActivity
								.writeSession(
										GetPersonInformationAPI
												.getDefaultRequest(mainActivity,
														person.getDoodleid(),
														person.getUsername(),
														null), mainActivity,
										MainActivity.DIALOG_FRIENDS_DIALOG);

					}
				});

		request_decline_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {
						mainActivity.writeSession(DeclineFriendAPI
								.getDefaultRequest(mainActivity, person),
								mainActivity,
								MainActivity.SYNC_DIALOG);

					}

				});

		request_accept_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {

						mainActivity.writeSession(AcceptFriendAPI
								.getDefaultRequest(mainActivity, person),
								mainActivity,
								MainActivity.SYNC_DIALOG);

					}
				});

	}

	// newsfeed
	ScrollView newsfeed_list;

	private void initNewsFeedList() {
		newsfeed_list = (ScrollView) rootView
				.findViewById(R.id.social_ui_newsfeed_list);

		if (newsfeed_list == null) {
			Debug.error("newsfeed list is null...");
		}
	}

	ArrayList<UIView> newsfeed_item_pool = new ArrayList<UIView>();

	/**
	 * DataCenter.getNewsFeeds may return null; it is treated as an empty list, so the placeholder
	 * shows.
	 */
	public void reloadNewsFeedList() {
		if (newsfeed_list != null) {

			ArrayList<RestaurantProtos.NewsFeed> news = DataCenter.getNewsFeeds();
			if (news == null) {
				news = new ArrayList<RestaurantProtos.NewsFeed>();
			}

			TextView empty_newsfeed = (TextView) rootView
					.findViewById(R.id.empty_newsfeed);

			// With no news the old rows are not recycled; the list is only hidden.
			if (news.isEmpty()) {
				empty_newsfeed.setVisible(true);
				newsfeed_list.setVisible(false);
			} else {

				empty_newsfeed.setVisible(false);
				newsfeed_list.setVisible(true);

				if (newsfeed_list != null) {

					List<UIView> listChildren = newsfeed_list
							.recycleChildren();
					newsfeed_item_pool.addAll(listChildren);

					for (int i = 0; i < news.size(); i++) {
						UIView panel = null;

						if (newsfeed_item_pool != null
								&& !newsfeed_item_pool.isEmpty())

							panel = newsfeed_item_pool
									.remove(newsfeed_item_pool.size() - 1);

						if (panel == null) {
							panel = mainActivity
									.getUIInflater()
									.inflate(
											mainActivity
													.getXmlFullParser(R.xml.newsfeed_item));
						}

						setNewsFeedItem(panel, news.get(i));
						newsfeed_list.addView(panel);

					}
					newsfeed_list.requestLayout();
				}
			}

		}
	}

	/**
	 * Newsfeed rows reuse the community_icon id for their avatar, and the icon number comes from
	 * the poster, news.getPerson().
	 */
	private void setNewsFeedItem(UIView panel, final RestaurantProtos.NewsFeed news) {
		AnimationView community_icon = (AnimationView) panel
				.findViewById(R.id.community_icon);
		ITextView newsfeed_name = (ITextView) panel
				.findViewById(R.id.newsfeed_name);

		ITextView newsfeed_content = (ITextView) panel
				.findViewById(R.id.newsfeed_content);

		Button newsfeed_visit_button = (Button) panel
				.findViewById(R.id.newsfeed_visit_button);

		TextView newsfeed_date = (TextView) panel
				.findViewById(R.id.newsfeed_date);
		Button newsfeed_close = (Button) panel
				.findViewById(R.id.newsfeed_close);
		community_icon.changeAction(ResourceFileManager
				.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"id", "profile_small_"
								+ (news.getPerson().getIcontype() + 1)));
		newsfeed_name.setText(news.getPerson().getUsername());
		newsfeed_content.setText(news.getMessage());

		Debug.debug("--------news date :  " + news.getDate());

		// The date string is parsed as milliseconds for java.util.Date. A non-numeric string makes
		// Long.parseLong throw NumberFormatException, which stops this row's setup before the
		// buttons get handlers.
		long date = Long.parseLong(news.getDate());

		Date dateValue = new Date(date);
		Debug.debug("news feed: " + dateValue.toGMTString());
		// toGMTString yields the form d MMM yyyy HH:mm:ss GMT. Splitting on " GMT" and keeping
		// res[0] drops the zone suffix, so only the day, month, year and time are shown.
		String[] res = dateValue.toGMTString().split(" GMT");

		Debug.debug("news feed: " + res[0]);
		newsfeed_date.setText(res[0]);

		newsfeed_visit_button.setHandler(new Button.IButtonClickHandler() {

			@Override
			public void onButtonClick(Button button) {
				// Passes the feed id as the third argument, where the other visit buttons pass
				// null.
				mainActivity
						.writeSession(
								GetPersonInformationAPI.getDefaultRequest(
										mainActivity, news.getPerson()
												.getDoodleid(),
										news.getPerson().getUsername(),
										String.valueOf(news.getFeedid())),
								mainActivity,
								MainActivity.DIALOG_FRIENDS_DIALOG);

			}
		});

		newsfeed_close.setHandler(new Button.IButtonClickHandler() {

			@Override
			public void onButtonClick(Button button) {

				// Uses the writeSession overload without a dialog id. The entry is then removed
				// from the shared list (List.remove matches by equals), and the whole list is
				// rebuilt so the row disappears in the same click.
				mainActivity
						.writeSession(
								DeleteNewsFeedAPI.getDefaultRequest(
										mainActivity,
										String.valueOf(news.getFeedid())));

				DataCenter.getNewsFeeds().remove(news);
				reloadNewsFeedList();
			}
		});

	}

	// profile

	private AnimationView profile_icon;
	private Button profile_icon_previous;
	private Button profile_icon_next;
	private Button profile_confirm_button;

	/**
	 * Only wires the arrow buttons. The shown image and the button states come from
	 * setProfileView, which is first reached through reloadProfile.
	 */
	private void initProfile() {

		profile_icon = (AnimationView) profile_content
				.findViewById(R.id.profile_icon);

		profile_icon_previous = (Button) profile_content
				.findViewById(R.id.profile_icon_previous);
		profile_icon_next = (Button) profile_content
				.findViewById(R.id.profile_icon_next);
		profile_confirm_button = (Button) profile_content
				.findViewById(R.id.profile_confirm_button);

		profile_icon_previous.setHandler(new Button.IButtonClickHandler() {

			@Override
			public void onButtonClick(Button button) {
				// No bounds check here: it relies on setProfileView disabling previous at 1 and
				// next at 8, which keeps the index within 1 to 8.
				mProfileHeadIndex--;
				setProfileView();
			}
		});

		profile_icon_next.setHandler(new Button.IButtonClickHandler() {

			@Override
			public void onButtonClick(Button button) {
				mProfileHeadIndex++;
				setProfileView();

			}
		});
	}

	/**
	 * One-based head image number, matching the profile_headimage_N resource names. reloadProfile
	 * sets it from the player's zero-based icontype plus 1.
	 */
	private int mProfileHeadIndex = 1;

	/**
	 * All three buttons are re-enabled first and then disabled case by case, so no state carries
	 * over from the previous index. Example: with icontype 2, index 3 disables confirm; moving on
	 * to 8 disables next and enables confirm again.
	 */
	private void setProfileView() {

		profile_icon_previous.setEnabled(true);
		profile_icon_next.setEnabled(true);
		profile_confirm_button.setEnabled(true);

		if (mProfileHeadIndex == 1) {
			profile_icon_previous.setEnabled(false);
		}

		if (mProfileHeadIndex == 8) {
			profile_icon_next.setEnabled(false);
		}

		profile_icon.changeAction(ResourceFileManager
				.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"id", "profile_headimage_" + mProfileHeadIndex));

		if (mProfileHeadIndex == (DataCenter.getMe().icontype + 1)) {
			profile_confirm_button.setEnabled(false);
		}

		// The handler is replaced on every call, but it reads mProfileHeadIndex only when clicked.
		// It sends the index back zero-based, so index 5 sends 4.
		profile_confirm_button
				.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {
						mainActivity.writeSession(ChangeUserImageAPI
								.getDefaultRequest(mainActivity,
										mProfileHeadIndex - 1), mainActivity,
								MainActivity.SYNC_DIALOG);

					}
				});

	}

	// reload profile

	public void reloadProfile() {
		if (profile_content != null) {

			TextView profile_lv_text = (TextView) profile_content
					.findViewById(R.id.profile_lv_text);
			TextView profile_reputation_text = (TextView) profile_content
					.findViewById(R.id.profile_reputation_text);
			TextView profile_friends_text = (TextView) profile_content
					.findViewById(R.id.profile_friends_text);

			TextView profile_luxry_text = (TextView) profile_content
					.findViewById(R.id.profile_luxry_text);

			// Resets the picker to the current image each time, dropping any browsing that was not
			// confirmed.
			mProfileHeadIndex = DataCenter.getMe().icontype + 1;
			setProfileView();

			profile_lv_text.setText("Level: "
					+ DataCenter.getMe().getLevel().getLevel());
			profile_reputation_text.setText("Reputation Level: "
					+ DataCenter.getMe().reputation.getLevel());

			profile_friends_text.setText("Friends: "
					+ DataCenter.getFriends().size());
			profile_luxry_text.setText("Luxury: "
					+ DataCenter.getMe().getLuxury());

		}
	}

	// action
	UIView.BasketOnClickListener community_OnClickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			// Community data loads on the first click only. Later clicks just switch panels, and
			// the list is redrawn through refresh or refreshCommunity.
			setTabsBackground(communityButton);
			setTabsContent(community_content);

			if (!isCommunityLoaded) {
				reloadCommunity();
				isCommunityLoaded = !isCommunityLoaded;
			}

		}
	};

	/**
	 * Nothing in this class sets these loaded flags back to false, so each tab's automatic load
	 * happens once per SocialUI instance.
	 */
	private boolean isCommunityLoaded = false;

	UIView.BasketOnClickListener friends_OnClickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabsBackground(friendButton);
			setTabsContent(friends_content);

			if (!isFriendsLoaded) {
				isFriendsLoaded = !isFriendsLoaded;
				reloadFriendList();
			}
		}
	};

	private boolean isFriendsLoaded = false;

	/**
	 * The invite tab neither switches panels nor highlights its button. It only posts a request
	 * for MainActivity to show dialog 900018.
	 */
	UIView.BasketOnClickListener invite_OnClickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			mainActivity.networkHandler.post(new Runnable() {
				@Override
				public void run() {
					mainActivity
							.showDialog(900018);
				}
			});
		}
	};

	UIView.BasketOnClickListener newsfeed_OnClickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabsBackground(newsfeedButton);
			setTabsContent(newsfeed_content);

			if (!isNewsfeedLoaded) {
				isNewsfeedLoaded = !isNewsfeedLoaded;
				reloadNewsFeedList();
			}
		}
	};

	private boolean isNewsfeedLoaded = false;

	/**
	 * The profile tab reloads on every click, since it has no loaded flag.
	 */
	UIView.BasketOnClickListener profile_OnClickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabsBackground(profileButton);
			setTabsContent(profile_content);

			reloadProfile();
		}
	};

	/**
	 * Hides this screen, then hands control back to the main UI if MainActivity returns one;
	 * otherwise nothing new is shown.
	 */
	Button.IButtonClickHandler close_button_onclicklistener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {

			closeUI();
			RestaurantUI restaurantUI = mainActivity.getMainUI();
			if (restaurantUI != null) {
				mainActivity.setUI(restaurantUI);
			}
		}
	};

	@Override
	public void closeUI() {
		rootView.setVisible(false);
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void setUI() {
		// Showing the screen rebuilds whichever content panel is currently visible, so returning
		// to the social screen redraws the last tab.
		rootView.setVisible(true);

		refresh();
	}

	@Override
	public void stop() {
	}

	/**
	 * Opens a tab by simulating its click, including the first-load behavior. Matching ignores
	 * case, and a null tab throws NullPointerException. Unknown names, community among them, do
	 * nothing.
	 */
	public void setTab(String tab) {
		if (tab.equalsIgnoreCase("newsfeed")) {
			newsfeed_OnClickListener.onClick();
		} else if (tab.equalsIgnoreCase("friends")) {
			friends_OnClickListener.onClick();
		} else if (tab.equalsIgnoreCase("profile")) {
			profile_OnClickListener.onClick();
		}
	}

	/**
	 * Resets every registered tab to the normal action, then marks the chosen one as pressed.
	 */
	private void setTabsBackground(AnimationView order) {
		for (int i = 0; i < socialTabs.size(); i++) {
			socialTabs.get(i).changeAction(R.id.social_button_normal);
		}
		order.changeAction(R.id.social_button_pressed);
	}

	/**
	 * Hides every panel first, so after the call the given panel is the only visible one.
	 */
	private void setTabsContent(Panel order) {
		for (int i = 0; i < socialTabsContent.size(); i++) {
			socialTabsContent.get(i).setVisible(false);
		}
		order.setVisible(true);
	}

	public void refreshCommunity() {
		reloadCommunity();

	}

	/**
	 * Passes null as the button, which the handler never reads.
	 */
	public void refreshFriends() {
		friendLeftHandler.onButtonClick(null);
	}

	public void refreshRequest() {
		friendRightHandler.onButtonClick(null);
	}

	private void refreshNewsfeed() {
		reloadNewsFeedList();
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void refresh() {
		// Checks the panels in a fixed order and refreshes only the first visible one; if none is
		// visible, nothing happens.
		if (community_content.isVisible()) {
			refreshCommunity();

		} else if (friends_content.isVisible()) {
			// A disabled left button means the friends sub-view is active, so friends are rebuilt.
			// Otherwise requests are rebuilt, including when neither button has been disabled yet.
			if (!friend_left_button.isEnabled()) {
				friendLeftHandler.onButtonClick(friend_left_button);
			} else {
				friendRightHandler.onButtonClick(friend_right_button);
			}
		} else if (newsfeed_content.isVisible()) {
			refreshNewsfeed();
		} else if (profile_content.isVisible()) {

			// Reuses the tab click, which also re-highlights the profile button and shows its
			// panel before reloading.
			profile_OnClickListener.onClick();
		}
	}

}
