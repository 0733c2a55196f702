/*
 * Shows the bonuses of a reputation level-up and sends them to the session through ChangeValueAPI
 * when the player closes it. setEvent stores the event and fills the views bound in onCreate, so
 * the dialog must already be created; ok and close both upload and then dismiss, and onStop
 * reports the event as finished.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.ChangeValueAPI;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;

public class ReputationLevelUpRSDialog extends RSDialog {
	RestaurantProtos.Event.ReputationLevelUpEvent event;
	RestaurantProtos.Event mEvent = null;
	TextView social_level;
	Button close, ok;
	TextView earned;
	ImageView item1;
	ImageView item2;
	TextView item1_number;
	TextView item2_number;

	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			// Upload runs before dismiss, so the request is written before onStop reports the
			// event finished.
			uploadInfo();
			dismiss();
		}
	};
	private Button.IButtonClickHandler closeListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			uploadInfo();
			dismiss();
		}

	};

	public void setEvent(RestaurantProtos.Event.ReputationLevelUpEvent event) {
		this.event = event;
		setView();
	}

	public ReputationLevelUpRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_reputation_levelup);
		social_level = (TextView) findViewById(R.id.social_level_title);
		earned = (TextView) findViewById(R.id.earned);
		item1 = (ImageView) findViewById(R.id.item1);
		item1_number = (TextView) findViewById(R.id.item1_number);
		item2 = (ImageView) findViewById(R.id.item2);
		item2_number = (TextView) findViewById(R.id.item2_number);
		ok = (Button) findViewById(R.id.ok);
		close = (Button) findViewById(R.id.dialog_close);
		ok.setHandler(okListener);
		close.setHandler(closeListener);
	}

	public void uploadInfo() {
		if (event == null)
			return;
		// With coins present only one of crash or xp goes along, crash taking priority: coins 500,
		// crash 3 and xp 50 send (500, 3, -1). Without coins, money is -1 and crash and xp are
		// each sent when present.
		if (event.hasBounscoins()) {
			int money = event.getBounscoins();
			int crash = -1;
			int xp = -1;
			if (event.hasBounscrash()) {
				crash = event.getBounscrash();
			} else if (event.hasBounsxp()) {
				xp = event.getBounsxp();
			}
			mainActivity.writeSession(ChangeValueAPI.getDefaultRequest(
					mainActivity, money, crash, xp));
		} else {
			int crash = -1;
			int xp = -1;
			if (event.hasBounscrash()) {
				crash = event.getBounscrash();
			}
			if (event.hasBounsxp()) {
				xp = event.getBounsxp();
			}
			mainActivity.writeSession(ChangeValueAPI.getDefaultRequest(
					mainActivity, -1, crash, xp));
		}

	}

	public void setView() {
		// Mirrors uploadInfo: with coins the second slot shows crash, else xp, and stays unchanged
		// when neither is set; without coins the slots show crash and xp whether or not the event
		// carries them.
		if (event.hasBounscoins()) {
			item1
					.setImageResource(R.drawable.dialog_reputation_conis);
			item1_number.setText(event.getBounscoins() + "");
			if (event.hasBounscrash()) {
				item2
						.setImageResource(R.drawable.dialog_reputation_crash);
				item2_number.setText(event.getBounscrash() + "");
			} else if (event.hasBounsxp()) {
				item2
						.setImageResource(R.drawable.dialog_reputation_xp);
				item2_number.setText(event.getBounsxp() + "");
			}
		} else {
			item1
					.setImageResource(R.drawable.dialog_reputation_crash);
			item1_number.setText(event.getBounscrash() + "");
			item2
					.setImageResource(R.drawable.dialog_reputation_xp);
			item2_number.setText(event.getBounsxp() + "");
		}
		// A level of 4 gives the earned_social_level string followed by "4!".
		social_level.setText(getContext().getString(R.string.earned_social_level)+event.getLevel()+"!");
	}

	@Override
	protected void onStop() {
		super.onStop();
		mainActivity.eventHanlder.finishEvent();
	}
}
