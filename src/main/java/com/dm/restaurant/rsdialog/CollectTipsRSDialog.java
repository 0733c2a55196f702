/*
 * Shows the result of a collect-tips event: the title reports the money earned, and up to three
 * friend slots show avatars with visit buttons. onCreate caches each slot's panel, image and
 * button, so setEvent, which stores the event and calls setView, must run after onCreate. A visit
 * button sends a person-information request for that feed's person with the friends-dialog id, and
 * the dialog is dismissed. The ok button moves to the social scene's newsfeed, and stopping the
 * dialog tells the activity's event handler that the event is finished.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.social.GetPersonInformationAPI;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class CollectTipsRSDialog extends RSDialog {

	RestaurantProtos.Event.CollectionTipsEvent event;
	public CollectTipsRSDialog(MainActivity mainactivity, RestaurantProtos.Event.CollectionTipsEvent event) {
		super(mainactivity);
		this.event = event;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_collecttips);
		Debug.debug("init dialog...");
		Button close=((Button) content.findViewById(R.id.dialog_close));
		close.setHandler(closeListener);

		Button mSeeAllYourTips = ((Button) content.findViewById(R.id.dialog_ok));
		mSeeAllYourTips.setHandler(okListener);


		TextView mTitle = (TextView) content.findViewById(R.id.collecttip_title);
		collecttip_title = mTitle;

		// Each slot is looked up inside its own panel so the image and button ids resolve within
		// that panel.
		left_item = (Panel)findViewById(R.id.left_item);
		left_item_image = (AnimationView)left_item.findViewById(R.id.left_item_image);
		left_item_visit = (Button)left_item.findViewById(R.id.left_item_visit);

		center_item = (Panel)findViewById(R.id.center_item);
		center_item_image = (AnimationView)center_item.findViewById(R.id.center_item_image);
		center_item_visit = (Button)center_item.findViewById(R.id.center_item_visit);

		right_item = (Panel)findViewById(R.id.right_item);
		right_item_image = (AnimationView)right_item.findViewById(R.id.right_item_image);
		right_item_visit = (Button)right_item.findViewById(R.id.right_item_visit);

	}

	@Override
	protected void onStart() {

	}

	@Override
	protected void onStop() {
		// Finishing the event here, not in each button handler, ties it to the dialog stopping.
		mainActivity.eventHanlder.finishEvent();

	}

	TextView collecttip_title = null;
	Panel left_item;
	AnimationView left_item_image;
	Button left_item_visit;

	Panel center_item;
	AnimationView center_item_image;
	Button center_item_visit;

	Panel right_item;
	AnimationView right_item_image;
	Button right_item_visit;

	private Button.IButtonClickHandler closeListener= new Button.IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			Debug.debug("dialog is dismissing .... button onclick");
			dismiss();
		}
	};

	private Button.IButtonClickHandler okListener= new Button.IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			mainActivity.moveScene(mainActivity.getSocialUI(), "newsfeed");
			Debug.debug("dialog is dismissing .... button onclick");
			dismiss();
		}
	};


	public void setEvent(RestaurantProtos.Event.CollectionTipsEvent event)
	{
		this.event=event;
		setView();
	}

	public void setView() {
		// Every slot is hidden first, so only the slots chosen below appear, whatever an earlier
		// call showed.
		left_item.setVisible(false);
		center_item.setVisible(false);
		right_item.setVisible(false);
		// The earned amount goes between two string resources; with 120 earned the title reads
		// collectTips_0, then 120, then collecttips_1.
		collecttip_title.setText(getContext().getString(R.string.collectTips_0)+event.getEarnedMoney6()+getContext().getString(R.string.collecttips_1));
		// Count 1 fills the center slot, count 2 fills left and center, and any other count fills
		// all three from entries 0 to 2, so it expects at least three entries.
		if (event.getCollecttipsCount() == 1) {
			center_item.setVisible(true);
			final RestaurantProtos.NewsFeed feed1 = event.getCollecttips(0);
			// Avatar ids are resolved by name in the app package, offset by one: icon type 0 looks
			// up the id resource profile_small_1.
			int action = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "profile_small_" + (feed1.getPerson().getIcontype() + 1));
			center_item_image.changeAction(action);
			// The feeds are final locals so each anonymous handler keeps the entry for its own
			// slot.
			center_item_visit.setHandler(new Button.IButtonClickHandler(){

				@Override
				public void onButtonClick(Button button) {
					// The feed id is sent as a string next to the person's doodle id and username,
					// with MainActivity.DIALOG_FRIENDS_DIALOG to pick the dialog for the reply.
					mainActivity.writeSession(GetPersonInformationAPI.getDefaultRequest(mainActivity, feed1.getPerson().getDoodleid(), feed1.getPerson().getUsername(), String.valueOf(feed1.getFeedid())), mainActivity, MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}

			});
		} else if (event.getCollecttipsCount() == 2) {
			left_item.setVisible(true);
			final RestaurantProtos.NewsFeed feed1 = event.getCollecttips(0);
			int left_image_action = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "profile_small_" + (feed1.getPerson().getIcontype() + 1));
			left_item_image.changeAction(left_image_action);
			left_item_image.setVisible(true);
			left_item_visit.setHandler(new Button.IButtonClickHandler(){

				@Override
				public void onButtonClick(Button button) {
					mainActivity.writeSession(GetPersonInformationAPI.getDefaultRequest(mainActivity, feed1.getPerson().getDoodleid(), feed1.getPerson().getUsername(), String.valueOf(feed1.getFeedid())), mainActivity, MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}

			});

			center_item.setVisible(true);
			center_item_image.setVisible(true);
			final RestaurantProtos.NewsFeed feed2 = event.getCollecttips(1);
			int center_image_action = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "profile_small_" + (feed2.getPerson().getIcontype() + 1));
			center_item_image.changeAction(center_image_action);
			center_item_visit.setHandler(new Button.IButtonClickHandler(){

				@Override
				public void onButtonClick(Button button) {
					mainActivity.writeSession(GetPersonInformationAPI.getDefaultRequest(mainActivity, feed2.getPerson().getDoodleid(), feed2.getPerson().getUsername(), String.valueOf(feed2.getFeedid())), mainActivity, MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}

			});
		} else {
			left_item.setVisible(true);
			left_item_image.setVisible(true);
			final RestaurantProtos.NewsFeed feed1 = event.getCollecttips(0);
			int left_id = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "profile_small_" + (feed1.getPerson().getIcontype() + 1));
			left_item_image.changeAction(left_id);
			left_item_visit.setHandler(new Button.IButtonClickHandler(){

				@Override
				public void onButtonClick(Button button) {
					mainActivity.writeSession(GetPersonInformationAPI.getDefaultRequest(mainActivity, feed1.getPerson().getDoodleid(), feed1.getPerson().getUsername(), String.valueOf(feed1.getFeedid())), mainActivity, MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}

			});

			center_item.setVisible(true);
			center_item_image.setVisible(true);
			final RestaurantProtos.NewsFeed feed2 = event.getCollecttips(1);
			int center_id = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "profile_small_" + (feed2.getPerson().getIcontype() + 1));
			center_item_image.changeAction(center_id);
			center_item_visit.setHandler(new Button.IButtonClickHandler(){

				@Override
				public void onButtonClick(Button button) {
					// In the three-slot case, the center and right buttons dismiss before sending
					// the request; the other buttons send first.
					dismiss();
					mainActivity.writeSession(GetPersonInformationAPI.getDefaultRequest(mainActivity, feed2.getPerson().getDoodleid(), feed2.getPerson().getUsername(), String.valueOf(feed2.getFeedid())), mainActivity, MainActivity.DIALOG_FRIENDS_DIALOG);
				}

			});

			right_item.setVisible(true);
			right_item_image.setVisible(true);
			final RestaurantProtos.NewsFeed feed3 = event.getCollecttips(2);
			int right_id = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "profile_small_" + (feed3.getPerson().getIcontype() + 1));
			right_item_image.changeAction(right_id);
			right_item_visit.setHandler(new Button.IButtonClickHandler(){

				@Override
				public void onButtonClick(Button button) {
					dismiss();
					mainActivity.writeSession(GetPersonInformationAPI.getDefaultRequest(mainActivity, feed3.getPerson().getDoodleid(), feed3.getPerson().getUsername(), String.valueOf(feed3.getFeedid())), mainActivity, MainActivity.DIALOG_FRIENDS_DIALOG);
				}

			});

		}
	}

	}
