/*
 * Inflates the engine's XML UI layouts with the engine's UIInflater over a small IContext, and
 * asserts that each expected id is present and is an instance of the expected view class. inflate
 * builds a fresh inflater per layout. in finds one id and fails with that id's resource entry name
 * when it is absent. has applies in to several ids, adds an isInstance check, and returns the root
 * so calls can chain. The profile, shopBar, shopItem and cookBookItem helpers bundle the checks a
 * repeated block of views needs. The three tests cover dialogs and help panels, whole screens, and
 * list rows.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.SparseArray;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.HorizontalScrollView;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.ProgressBarView;
import com.doodlemobile.basket.ui.ScrollView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIInflater;
import com.doodlemobile.basket.ui.UIView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every engine UI layout the other version's screens, dialogs and help inflate holds the ids
 * their classes look up, of the classes they cast them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenLayoutsTest {

	/** The engine's context over the application's resources, on an 800x480 surface. */
	static class ResourcesContext implements IContext {
		/**
		 * All resource reads go through the Robolectric application's Resources, so the ids
		 * checked are the app's generated R ids.
		 */
		final Resources res = RuntimeEnvironment.getApplication().getResources();
		/**
		 * Keyed by resource id. It holds whatever the engine stores through cacheResource, and
		 * lives as long as this context.
		 */
		final SparseArray<Object> cache = new SparseArray<Object>();

		/**
		 * Reports a fixed 800x480 surface whatever machine runs the test.
		 */
		public int getSurfaceWidth() { return 800; }
		public int getSurfaceHeight() { return 480; }
		/**
		 * Raw streams, assets and XML parsers are handed straight to the Android Resources methods
		 * of the same purpose.
		 */
		public InputStream openRawResource(int resid) { return res.openRawResource(resid); }
		public AssetManager getAssets() { return res.getAssets(); }
		public XmlPullParser getXmlResource(int resid) { return res.getXml(resid); }
		/**
		 * SparseArray.get returns null for an id never cached, which tells the engine to load the
		 * resource itself.
		 */
		public Object getCachedResource(int resid) { return cache.get(resid); }
		public void cacheResource(int resid, Object obj) { cache.put(resid, obj); }
		public void clearCache() { cache.clear(); }
		/**
		 * Messages are dropped: no render queue runs while these layouts are inflated.
		 */
		public void postMessage(RenderQueue.RenderMessageHandler target, int arg1, int arg2, Object obj) {}
	}

	/**
	 * JUnit 4 creates a new test instance per test method, so each test starts with an empty
	 * cache.
	 */
	private final ResourcesContext ctx = new ResourcesContext();

	/** As the screens call it: getUIInflater().inflate(getXmlFullParser(R.xml.x)). */
	private UIView inflate(int layout) {
		// A new inflater per call keeps one layout's inflation from sharing inflater state with
		// the next. The parser comes from the same context the inflater uses.
		return new UIInflater(ctx).inflate(ctx.getXmlResource(layout));
	}

	private UIView in(UIView root, int id) {
		// The search starts at root, so a nested call limits the lookup to that subtree.
		UIView view = root.findViewById(id);
		// The entry name becomes the failure message, so an absent view is reported by its id name
		// rather than a number.
		assertNotNull(ctx.res.getResourceEntryName(id), view);
		return view;
	}

	/**
	 * Passing UIView.class checks only that the ids exist. A narrower class also fails when a view
	 * inflates as a different kind.
	 */
	private UIView has(UIView root, Class<?> type, int... ids) {
		for (int id : ids) {
			UIView view = in(root, id);
			// On a type mismatch the message names both the id and the class that was actually
			// inflated.
			assertTrue(ctx.res.getResourceEntryName(id) + " is " + view.getClass().getName(), type.isInstance(view));
		}
		// Returning root rather than the found view lets has(has(...)) run several type checks
		// against the same root.
		return root;
	}

	@Test
	public void dialogsHoldTheirViews() {
		// The achievement panel is checked for its close button only.
		has(inflate(R.xml.achievement_panel), Button.class, R.id.dialog_close);

		UIView tips = inflate(R.xml.dialog_collecttips);
		has(tips, Button.class, R.id.dialog_close, R.id.dialog_ok);
		has(tips, TextView.class, R.id.collecttip_title);
		has(tips, Panel.class, R.id.left_item, R.id.center_item, R.id.right_item);
		// The image and visit button are looked up inside the left_item panel, not anywhere in the
		// dialog. This proves each of the three panels carries its own pair.
		has(has(in(tips, R.id.left_item), AnimationView.class, R.id.left_item_image), Button.class, R.id.left_item_visit);
		has(has(in(tips, R.id.center_item), AnimationView.class, R.id.center_item_image), Button.class,
				R.id.center_item_visit);
		has(has(in(tips, R.id.right_item), AnimationView.class, R.id.right_item_image), Button.class,
				R.id.right_item_visit);

		UIView sale = inflate(R.xml.dialog_confirm_sale);
		has(sale, ImageView.class, R.id.itemimage);
		has(sale, TextView.class, R.id.sellmoney);
		has(sale, Button.class, R.id.ok, R.id.dialog_close);

		// CreateAccountRSDialog and SyncRSDialog
		has(has(inflate(R.xml.dialog_createaccount), ImageView.class, R.id.point1, R.id.point2, R.id.point3,
				R.id.point4), TextView.class, R.id.text);

		// The dish details, serving details and tap-serve dialogs share the image and dish_name
		// ids. Tap-serve additionally needs getmore and both time fields.
		UIView details = inflate(R.xml.dialog_dish_details);
		has(details, ImageView.class, R.id.image);
		has(details, TextView.class, R.id.dish_name, R.id.dish_status, R.id.time);
		has(details, Button.class, R.id.button_trash, R.id.dialog_close);

		UIView serving = inflate(R.xml.dialog_serving_details);
		has(serving, ImageView.class, R.id.image);
		has(serving, TextView.class, R.id.dish_name, R.id.dish_number, R.id.dish_profit);
		has(serving, Button.class, R.id.button_trash, R.id.dialog_close);

		UIView tapServe = inflate(R.xml.dialog_tapserve);
		has(tapServe, ImageView.class, R.id.image);
		has(tapServe, TextView.class, R.id.dish_name, R.id.dish_status, R.id.time);
		has(tapServe, Button.class, R.id.button_trash, R.id.getmore, R.id.dialog_close);

		// The error, upgrade and hooray dialogs have the same shape, but hooray's text must be an
		// ITextView rather than a TextView.
		has(has(inflate(R.xml.dialog_error), TextView.class, R.id.text), Button.class, R.id.button_ok);
		has(has(inflate(R.xml.dialog_upgrade), TextView.class, R.id.text), Button.class, R.id.button_ok);
		has(has(inflate(R.xml.dialog_hooray), ITextView.class, R.id.text), Button.class, R.id.button_ok);
		has(has(inflate(R.xml.dialog_expand), TextView.class, R.id.size, R.id.money_text), Button.class, R.id.ok,
				R.id.dialog_close);
		has(inflate(R.xml.dialog_lostconnection), Button.class, R.id.dialog_close);
		has(has(inflate(R.xml.dialog_welcomeback), TextView.class, R.id.text1), Button.class, R.id.dialog_close);

		// The level-up dialog keeps its images and texts as direct lookups on the dialog root,
		// unlike collecttips, which nests them per panel.
		UIView levelUp = inflate(R.xml.dialog_levelup);
		has(levelUp, Panel.class, R.id.left_item, R.id.center_item, R.id.right_item);
		has(levelUp, ImageView.class, R.id.left_item_image, R.id.center_item_image, R.id.right_item_image);
		has(levelUp, TextView.class, R.id.left_item_text, R.id.left_item_details, R.id.center_item_text,
				R.id.center_item_details, R.id.right_item_text);
		has(levelUp, Button.class, R.id.dialog_close);

		// In the recipe dialog, dish_name must be a TextView while text1 must be an ITextView.
		UIView recipe = inflate(R.xml.dialog_recipestartearned);
		has(recipe, Button.class, R.id.dialog_close, R.id.ok);
		has(recipe, ImageView.class, R.id.icon, R.id.hat1);
		has(recipe, TextView.class, R.id.dish_name);
		has(recipe, ITextView.class, R.id.text1);

		UIView reputation = inflate(R.xml.dialog_reputation_levelup);
		has(reputation, TextView.class, R.id.social_level_title, R.id.earned, R.id.item1_number, R.id.item2_number);
		has(reputation, ImageView.class, R.id.item1, R.id.item2);
		has(reputation, Button.class, R.id.ok, R.id.dialog_close);

		UIView spoiled = inflate(R.xml.dialog_spoiled);
		has(spoiled, ImageView.class, R.id.image);
		has(spoiled, TextView.class, R.id.text1, R.id.text2, R.id.textrecover);
		has(spoiled, Button.class, R.id.trash, R.id.recover, R.id.dialog_close);

		// These five help panels need only their ITextView text. The next three also carry an OK
		// button.
		for (int help : new int[] { R.xml.help_cleantable, R.xml.help_tapcook, R.xml.help_tapshop,
				R.xml.help_tapsocial, R.xml.help_taptoserving })
			has(inflate(help), ITextView.class, R.id.text);
		for (int help : new int[] { R.xml.help_start, R.xml.help_greatjob1, R.xml.help_greatjob2 })
			has(has(inflate(help), ITextView.class, R.id.text), Button.class, R.id.button_ok);
	}

	/** The profile corner of MainUI, FriendUI, ShopUI and ShopUIList. */
	private void profile(UIView screen) {
		// The profile container is checked for presence only, and its icon, name and xp views must
		// have the listed classes.
		has(screen, UIView.class, R.id.profile);
		has(screen, AnimationView.class, R.id.profile_icon);
		has(screen, ITextView.class, R.id.profile_name);
		has(screen, ProgressBarView.class, R.id.profile_xp_progress);
		has(screen, TextView.class, R.id.profile_xp);
	}

	/** The money corner and the shop bar of ShopUI and ShopUIList. */
	private void shopBar(UIView shop) {
		// The shop screens also contain the profile corner, so shopBar checks it first.
		profile(shop);
		has(shop, UIView.class, R.id.main_money1, R.id.main_money2, R.id.main_deluxy, R.id.shop_bar,
				R.id.shopbar_content, R.id.tabs, R.id.shop_item_list_shade);
		has(shop, TextView.class, R.id.profile_xp_value, R.id.main_money1_text, R.id.main_money2_text,
				R.id.main_deluxy_text, R.id.shop_item_list_shade_text);
		has(shop, Button.class, R.id.shopbar_previous, R.id.shopbar_next, R.id.shopbar_exit);
		// There are nine tab backgrounds, tab0 to tab8, matching the nine shop_item_list
		// containers checked for the list screen.
		has(shop, AnimationView.class, R.id.tab0_bg, R.id.tab1_bg, R.id.tab2_bg, R.id.tab3_bg, R.id.tab4_bg,
				R.id.tab5_bg, R.id.tab6_bg, R.id.tab7_bg, R.id.tab8_bg);
	}

	/** One item of the shop: a slot of ShopUI, or a shop_item row of ShopUIList. */
	private void shopItem(UIView item) {
		// shopItem is applied both to the five ShopUI slots and to the standalone shop_item row,
		// so the two must keep the same ids and classes.
		has(item, Button.class, R.id.shopitem_bg);
		has(item, ITextView.class, R.id.shopitem_name, R.id.shopitem_money_cost, R.id.shopitem_diamond,
				R.id.shopitem_xp, R.id.shopitem_shade_text);
		has(item, AnimationView.class, R.id.shopitem_money_icon);
		has(item, ImageView.class, R.id.shopitem_image);
		has(item, UIView.class, R.id.shopitem_shade);
	}

	/** One of the two dish slots of CookBookUI. */
	private void cookBookItem(UIView item) {
		has(item, TextView.class, R.id.dish_name, R.id.dish_details_profit_text, R.id.dish_details_xp_text,
				R.id.dish_details_serving_text, R.id.money1_costtime, R.id.money1_cost, R.id.money2_cost,
				R.id.shade_text);
		has(item, ImageView.class, R.id.dish_image, R.id.expert_text);
		// The money buttons and the shade are checked as Panels, not Buttons.
		has(item, Panel.class, R.id.money1_button, R.id.money2_button, R.id.shade);
		// Three expert AnimationViews must sit in each of the two cookbook slots.
		has(item, AnimationView.class, R.id.expert0, R.id.expert1, R.id.expert2);
	}

	@Test
	public void screensHoldTheirViews() {
		// The screen's named root is found under the inflated root, and every later check searches
		// within it.
		UIView main = in(inflate(R.xml.main_ui), R.id.main_ui);
		profile(main);
		has(main, TextView.class, R.id.profile_xp_value, R.id.main_money1_text, R.id.main_money2_text,
				R.id.main_reputation_text);
		has(main, UIView.class, R.id.main_money1, R.id.main_money2, R.id.main_reputation, R.id.main_buttons,
				R.id.setting_button_icon, R.id.setting_button);
		has(main, AnimationView.class, R.id.help_button, R.id.music_button, R.id.sound_button);
		// Each of the three main buttons must hold its own main_button_tip, found inside that
		// button.
		for (int button : new int[] { R.id.main_shop_button, R.id.main_cookbook_button, R.id.main_social_button })
			has(in(main, button), AnimationView.class, R.id.main_button_tip);

		UIView friend = in(inflate(R.xml.friend_ui), R.id.friend_ui);
		profile(friend);
		has(friend, UIView.class, R.id.friend_reputation);
		has(friend, TextView.class, R.id.friend_reputation_text);
		has(friend, Button.class, R.id.friend_home, R.id.leave_tip);

		// shop_ui and shop_ui_list both name their screen root R.id.shop_ui, so the same lookup
		// works for either layout.
		UIView shop = in(inflate(R.xml.shop_ui), R.id.shop_ui);
		shopBar(shop);
		for (int slot : new int[] { R.id.shopitem_0, R.id.shopitem_1, R.id.shopitem_2, R.id.shopitem_3,
				R.id.shopitem_4 })
			shopItem(in(shop, slot));

		UIView shopList = in(inflate(R.xml.shop_ui_list), R.id.shop_ui);
		shopBar(shopList);
		// Each of the nine list containers must hold a HorizontalScrollView with the shared
		// shop_item_list id.
		for (int list : new int[] { R.id.shop_item_list_0, R.id.shop_item_list_1, R.id.shop_item_list_2,
				R.id.shop_item_list_3, R.id.shop_item_list_4, R.id.shop_item_list_5, R.id.shop_item_list_6,
				R.id.shop_item_list_7, R.id.shop_item_list_8 })
			has(in(shopList, list), HorizontalScrollView.class, R.id.shop_item_list);

		UIView cookBook = in(inflate(R.xml.cookbook_ui), R.id.cookbook_ui);
		has(cookBook, TextView.class, R.id.cookbook_money1_text, R.id.cookbook_money2_text,
				R.id.chefhat_number_text, R.id.dish_number_text);
		has(cookBook, AnimationView.class, R.id.cookbook_tab_0, R.id.cookbook_tab_1, R.id.cookbook_tab_2,
				R.id.cookbook_tab_3);
		has(cookBook, Button.class, R.id.cookbook_button_close, R.id.cookbook_previous, R.id.cookbook_next);
		// The two cookbook slots are checked with the same helper, so they must use identical
		// inner ids.
		cookBookItem(in(cookBook, R.id.cookbookitem_0));
		cookBookItem(in(cookBook, R.id.cookbookitem_1));

		UIView social = in(inflate(R.xml.social_ui), R.id.social_ui);
		has(social, UIView.class, R.id.social_ui_content_signup, R.id.edit_frame, R.id.empty_community);
		// The five tab buttons correspond to the five content panels checked below.
		has(social, AnimationView.class, R.id.social_ui_community_button, R.id.social_ui_friends_button,
				R.id.social_ui_invite_button, R.id.social_ui_newsfeed_button, R.id.social_ui_profile_button);
		has(social, Button.class, R.id.social_button_close, R.id.social_ui_content_community_button_refresh,
				R.id.social_ui_content_friends_left_button, R.id.social_ui_content_friends_right_button);
		has(social, Panel.class, R.id.social_ui_content_community, R.id.social_ui_content_friends,
				R.id.social_ui_content_invite, R.id.social_ui_content_newsfeed, R.id.social_ui_content_profile);
		has(social, ScrollView.class, R.id.social_ui_community_list, R.id.social_ui_friends_list,
				R.id.social_ui_request_list, R.id.social_ui_newsfeed_list);
		has(social, TextView.class, R.id.empty_friends, R.id.empty_newsfeed, R.id.social_friends_left_text,
				R.id.social_friends_right_text);
		// Looking inside the profile panel makes sure the profile_icon found is the one this panel
		// holds.
		UIView profile = in(social, R.id.social_ui_content_profile);
		has(profile, AnimationView.class, R.id.profile_icon);
		has(profile, Button.class, R.id.profile_icon_previous, R.id.profile_icon_next, R.id.profile_confirm_button);
		has(profile, TextView.class, R.id.profile_lv_text, R.id.profile_reputation_text, R.id.profile_friends_text,
				R.id.profile_luxry_text);
	}

	@Test
	public void listRowsHoldTheirViews() {
		// The standalone shop row must pass the same checks as the ShopUI slots.
		shopItem(inflate(R.xml.shop_item));

		UIView community = inflate(R.xml.community_item);
		has(community, AnimationView.class, R.id.community_icon);
		has(community, ITextView.class, R.id.community_name);
		has(community, TextView.class, R.id.community_level, R.id.community_reputation);
		// Community rows carry both a visit button and an add-friend button. Friend rows carry
		// only a visit button.
		has(community, Button.class, R.id.community_visite_button, R.id.community_addfriend_button);

		UIView friend = inflate(R.xml.friend_item);
		has(friend, AnimationView.class, R.id.friend_icon);
		has(friend, ITextView.class, R.id.friend_name);
		has(friend, TextView.class, R.id.friend_level, R.id.friend_reputation);
		has(friend, Button.class, R.id.friend_visite_button);

		UIView request = inflate(R.xml.request_item);
		has(request, AnimationView.class, R.id.request_icon);
		has(request, ITextView.class, R.id.request_name);
		has(request, TextView.class, R.id.request_level, R.id.request_reputation);
		// Request rows add decline and accept buttons beside the visit button.
		has(request, Button.class, R.id.request_visite_button, R.id.request_decline_button,
				R.id.request_accept_button);

		UIView news = inflate(R.xml.newsfeed_item);
		// The newsfeed row's icon is checked under community_icon, the same id the community row
		// uses.
		has(news, AnimationView.class, R.id.community_icon);
		has(news, ITextView.class, R.id.newsfeed_name, R.id.newsfeed_content);
		has(news, TextView.class, R.id.newsfeed_date);
		has(news, Button.class, R.id.newsfeed_visit_button, R.id.newsfeed_close);
	}
}
