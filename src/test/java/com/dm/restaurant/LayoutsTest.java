/*
 * Inflates every layout the game uses with a plain Application, so no game starts, and checks
 * through has() that each looked-up id is present and is an instance of the expected class. Scene
 * layouts are inflated into a RelativeLayout and the others without a parent, as the game itself
 * inflates them. ViewStubs are inflated with stub() so the ids inside them can be checked too. The
 * main view is also measured at the engine's 800x480 size to check the like bar's width.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout the game inflates holds the ids it looks up, of the classes it casts them to; a
 * missing id or another class stops the screen with a NullPointerException or ClassCastException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Inflated as the scenes do it: into a RelativeLayout. */
	private View scene(int layout) {
		// With a parent and no attach flag, inflate attaches the layout and returns the
		// RelativeLayout itself; findViewById still searches the inflated children.
		return LayoutInflater.from(context).inflate(layout, new RelativeLayout(context));
	}

	/** Inflated as MainActivity, the adapters and the dialogs do it: without a parent. */
	private View alone(int layout) {
		// Without a parent, the layout's own top view is returned, which is what the instanceof
		// checks test.
		return LayoutInflater.from(context).inflate(layout, null);
	}

	/**
	 * Fails with the id's resource name, and the class found when the type is wrong; a null view
	 * fails the first assertion before getClass could throw. Returns root so checks can be
	 * chained.
	 */
	private static View has(View root, Class<?> type, int... ids) {
		for (int id : ids) {
			View view = root.findViewById(id);
			// An id from R can be absent from this layout; findViewById then gives null.
			assertNotNull(root.getResources().getResourceEntryName(id), view);
			assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass().getName(),
					type.isInstance(view));
		}
		return root;
	}

	private static View stub(View root, int stub) {
		// Checks that the stub exists and is a ViewStub, then inflates it; the inflated views
		// replace the stub in the same tree, and a stub can be inflated only once per tree.
		return ((ViewStub) has(root, ViewStub.class, stub).findViewById(stub)).inflate();
	}

	@Test
	public void scenesHoldTheirViews() {
		View main = scene(R.layout.main_view);
		// Every id the game casts to ImageView in the main view.
		has(main, ImageView.class, R.id.main_shop, R.id.main_settings_show, R.id.main_settings_sounds,
				R.id.main_settings_music, R.id.main_settings_help, R.id.main_home, R.id.main_tips,
				R.id.leave_a_tip, R.id.main_profile_icon);
		has(main, RelativeLayout.class, R.id.main_cookbook, R.id.main_social, R.id.main_settings_button,
				R.id.webview_bg, R.id.like, R.id.reputation, R.id.deluxy);
		has(main, TextView.class, R.id.money1_text, R.id.money2_text, R.id.main_profile_level,
				R.id.main_profile_name);
		has(main, View.class, R.id.money1, R.id.money2);
		has(main, WebView.class, R.id.webview);
		has(main, Button.class, R.id.webviewclose);
		has(main, MyImageView.class, R.id.webview_title);
		has(main, RoundRectProgressBar.class, R.id.main_like);
		has(main, ReputationProgressBar.class, R.id.social_reputation);
		has(main, DeluxyProgressBar.class, R.id.shop_deluxy);
		has(main, ProgressBar.class, R.id.main_profile_progressbar);
		has(main, Arrow.class, R.id.help_arrow, R.id.help_arrow_1);
		// The progress bars scale their images to a third of their width: too narrow throws.
		main.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		// The exact 800x480 specs match the engine surface; only main_like's measured width is
		// checked.
		assertTrue(main.findViewById(R.id.main_like).getMeasuredWidth() >= 42);

		View shop = scene(R.layout.shop_view);
		has(shop, RelativeLayout.class, R.id.shop_item_1, R.id.shop_item_2, R.id.shop_item_3,
				R.id.shop_item_4, R.id.shop_item_5, R.id.shopview_star_button, R.id.shopview_plant_button,
				R.id.shopview_table_button, R.id.shopview_chair_button, R.id.shopview_stove_button,
				R.id.shopview_serving_button, R.id.shopview_wall_button, R.id.shopview_window_button,
				R.id.shopview_floor_button);
		has(shop, View.class, R.id.shopview_ok, R.id.shop_bar);
		has(shop, TextView.class, R.id.shade_text);
		has(shop, Button.class, R.id.shopview_last_button, R.id.shopview_next);
		// Only the first and last shop slots are searched for their inner views.
		for (int slot : new int[] { R.id.shop_item_1, R.id.shop_item_5 }) {
			View item = shop.findViewById(slot);
			has(item, ImageView.class, R.id.ItemBackgound, R.id.Money, R.id.Shade);
			has(item, MyImageView.class, R.id.ItemImage);
			has(item, TextView.class, R.id.ItemType, R.id.coin, R.id.diamond, R.id.xp, R.id.tip);
		}

		View cook = scene(R.layout.cookbook_view);
		has(cook, TextView.class, R.id.cookbook_money1, R.id.cookbook_money2, R.id.cookbook_hat_number,
				R.id.cookbook_dishes_number, R.id.cookbook_all_button, R.id.cookbook_fastfood_button,
				R.id.cookbook_dinner_button, R.id.cookbook_desert_button);
		has(cook, RelativeLayout.class, R.id.dish_item_1, R.id.dish_item_2);
		has(cook, Button.class, R.id.cookview_last, R.id.cookview_next);
		has(cook, View.class, R.id.close);
		// Both dish slots are searched for the same inner views.
		for (int slot : new int[] { R.id.dish_item_1, R.id.dish_item_2 }) {
			View dish = cook.findViewById(slot);
			has(dish, TextView.class, R.id.dish_name, R.id.dish_details_profit_text, R.id.dish_details_xp_text,
					R.id.dish_details_serving_text, R.id.dish_details_money1_costtime,
					R.id.dish_details_money1_costcost, R.id.dish_details_money2_costcost, R.id.shade);
			has(dish, MyImageView.class, R.id.dish_image);
			has(dish, RelativeLayout.class, R.id.usemoney1_button, R.id.usemoney2_button);
			has(dish, ImageView.class, R.id.expert0, R.id.expert1, R.id.expert2, R.id.expert_text);
		}

		View social = scene(R.layout.social_view);
		has(social, Button.class, R.id.close, R.id.social_idsignup_create_button);
		has(social, RelativeLayout.class, R.id.social_idsignup);
		has(social, EditText.class, R.id.social_idsignup_name);
		has(social, TextView.class, R.id.socail_community_button, R.id.socail_friends_button,
				R.id.socail_invite_button, R.id.socail_newsfeed_button, R.id.socail_profile_button);
		// The community views join the social tree, so their ids are looked up from social.
		stub(social, R.id.social_community_viewstub);
		has(social, RelativeLayout.class, R.id.social_community);
		has(social, ListView.class, R.id.social_community_listview);
		has(social, TextView.class, R.id.social_community_listview_empty);
		has(social, Button.class, R.id.social_community_refresh_button);
		// The friends views are searched from the view the stub returned.
		View friends = stub(social, R.id.social_friends_viewstub);
		has(friends, RelativeLayout.class, R.id.social_friends);
		has(friends, ListView.class, R.id.social_friends_listview);
		has(friends, TextView.class, R.id.social_friends_left_button, R.id.social_friends_right_button);
		has(social, TextView.class, R.id.social_friends_listview_empty);
		stub(social, R.id.social_invite_viewstub);
		has(social, RelativeLayout.class, R.id.social_invite);
		has(social, Button.class, R.id.social_invite_create_button);
		has(social, EditText.class, R.id.social_invite_text);
		// The news feed's inflated view is only checked for existence; its list and empty text are
		// then looked up from social.
		assertNotNull(stub(social, R.id.social_newsfeed_viewstub));
		has(social, ListView.class, R.id.social_newsfeed_listview);
		has(social, TextView.class, R.id.social_newsfeed_listview_empty);
		// The profile views are searched from the returned view.
		View profile = stub(social, R.id.social_profile_viewstub);
		has(profile, RelativeLayout.class, R.id.social_profile);
		has(profile, Button.class, R.id.social_profile_confirm, R.id.social_profile_left_button,
				R.id.social_profile_right_button);
		has(profile, TextView.class, R.id.social_profile_lv_text, R.id.social_profile_reputation_text,
				R.id.social_profile_friends_text, R.id.social_profile_luxury_text);
		has(profile, ImageView.class, R.id.social_profile_icon_image);
	}

	@Test
	public void rowsTipsAndDialogsHoldTheirViews() {
		// The three row layouts share these ids; each kind's extra buttons are checked next.
		for (int row : new int[] { R.layout.social_community_item, R.layout.social_friends_item,
				R.layout.social_request_item }) {
			View view = alone(row);
			has(view, TextView.class, R.id.social_item_name, R.id.social_item_level, R.id.social_item_reputation_text);
			has(view, ImageView.class, R.id.social_item_icon);
			has(view, Button.class, R.id.social_item_visit);
		}
		// Each check inflates a fresh copy, so no state carries over between checks.
		has(alone(R.layout.social_community_item), Button.class, R.id.social_item_addfriend);
		has(alone(R.layout.social_request_item), Button.class, R.id.social_item_accept, R.id.social_item_delcine);
		View feed = alone(R.layout.social_newsfeed_item);
		has(feed, TextView.class, R.id.social_newsfeed_name, R.id.social_newsfeed_date,
				R.id.social_newsfeed_message_text);
		has(feed, ImageView.class, R.id.social_newsfeed_icon);
		has(feed, Button.class, R.id.social_newsfeed_visit, R.id.social_news_feed_close);
		// item_stub is only checked to inflate.
		assertNotNull(alone(R.layout.item_stub));

		has(alone(R.layout.activity), MyImageView.class, R.id.background);
		// The activity's layout must have a RelativeLayout as its top view.
		assertTrue(alone(R.layout.activity) instanceof RelativeLayout);
		assertTrue(alone(R.layout.help_view) instanceof RelativeLayout);
		// Each help tip layout has a RelativeLayout at its top and both waiter and triangle
		// images.
		for (int tip : new int[] { R.layout.help_tips_clean_stove, R.layout.help_choose_dish,
				R.layout.help_tip_start, R.layout.help_tip_decora, R.layout.help_tip_social }) {
			View view = alone(tip);
			assertTrue(view instanceof RelativeLayout);
			has(view, MyImageView.class, R.id.waitor, R.id.triangle);
		}
		// The toast layout needs a RelativeLayout top view and a content text.
		View toast = alone(R.layout.toast_view);
		assertTrue(toast instanceof RelativeLayout);
		has(toast, TextView.class, R.id.content);
		has(alone(R.layout.widget), ImageView.class, R.id.btn);

		// The collect-tips dialog: three items, each with a text button and an image.
		View tips = alone(R.layout.dialog_collecttips);
		has(tips, MyImageView.class, R.id.title, R.id.left_item_image, R.id.center_item_image, R.id.right_item_image);
		has(tips, View.class, R.id.close, R.id.ok);
		has(tips, TextView.class, R.id.collecttip_title);
		has(tips, RelativeLayout.class, R.id.left_item, R.id.center_item, R.id.right_item);
		has(tips, Button.class, R.id.left_item_text, R.id.center_item_text, R.id.right_item_text);
		View sale = alone(R.layout.dialog_confirm_sale);
		has(sale, View.class, R.id.close, R.id.ok);
		has(sale, TextView.class, R.id.sellmoney);
		has(sale, MyImageView.class, R.id.itemimage, R.id.title);
		View account = alone(R.layout.dialog_createaccount);
		has(account, ImageView.class, R.id.dialog_createaccount_point1, R.id.dialog_createaccount_point2,
				R.id.dialog_createaccount_point3, R.id.dialog_createaccount_point4);
		has(account, TextView.class, R.id.sandyclock_text);
		// The four dish dialogs share close, trash and image; each one's own texts are checked
		// after the loop.
		for (int layout : new int[] { R.layout.dialog_dish_details, R.layout.dialog_serving_details,
				R.layout.dialog_tapserve, R.layout.dialog_spoiled }) {
			View dish = alone(layout);
			has(dish, View.class, R.id.close);
			has(dish, Button.class, R.id.trash);
			has(dish, MyImageView.class, R.id.image);
		}
		has(alone(R.layout.dialog_dish_details), TextView.class, R.id.dish_name, R.id.time, R.id.dish_status);
		has(alone(R.layout.dialog_serving_details), TextView.class, R.id.dish_name, R.id.dish_number, R.id.dish_profit);
		// has returns the root it searched, so the tap-serve layout is inflated once for both
		// checks.
		View serve = has(alone(R.layout.dialog_tapserve), TextView.class, R.id.dish_name, R.id.time, R.id.dish_status);
		has(serve, View.class, R.id.getmore);
		// The same chaining for the spoiled dialog and its recover button.
		View spoiled = has(alone(R.layout.dialog_spoiled), TextView.class, R.id.textrecover);
		has(spoiled, RelativeLayout.class, R.id.recover);
		View expand = alone(R.layout.dialog_expand);
		has(expand, View.class, R.id.close, R.id.ok);
		has(expand, TextView.class, R.id.size, R.id.cost);
		has(expand, MyImageView.class, R.id.title, R.id.itemimage);
		// The level-up dialog holds texts for three items but details only for the left and center
		// ones.
		View levelUp = alone(R.layout.dialog_levelup);
		has(levelUp, View.class, R.id.ok);
		has(levelUp, ImageView.class, R.id.right_item_image);
		has(levelUp, TextView.class, R.id.right_item_text, R.id.center_item_text, R.id.left_item_text,
				R.id.left_item_details, R.id.center_item_details);
		has(levelUp, MyImageView.class, R.id.title, R.id.earned_text, R.id.flower);
		View recipe = alone(R.layout.dialog_recipestartearned);
		has(recipe, View.class, R.id.close, R.id.ok);
		has(recipe, ImageView.class, R.id.icon, R.id.hat1);
		has(recipe, TextView.class, R.id.dish_name, R.id.text1);
		has(recipe, MyImageView.class, R.id.welcomeback_title);
		// The reputation level-up dialog: two items, each with a number.
		View reputation = alone(R.layout.dialog_reputation_levelup);
		has(reputation, View.class, R.id.close, R.id.ok);
		has(reputation, TextView.class, R.id.social_level_title, R.id.item1_number, R.id.item2_number);
		has(reputation, RelativeLayout.class, R.id.item1, R.id.item2);
		View upgrade = alone(R.layout.dialog_upgrade);
		has(upgrade, TextView.class, R.id.text);
		has(upgrade, Button.class, R.id.close);
		// The welcome-back dialog, which startOnline waits for.
		View welcome = alone(R.layout.dialog_welcomeback);
		has(welcome, TextView.class, R.id.text1);
		has(welcome, View.class, R.id.close);
		has(welcome, MyImageView.class, R.id.welcomeback_title, R.id.welcomeback_headicon);
	}
}
