/*
 * Shows the size and price of the next room expansion and, on confirmation, sends an expand
 * request to the session before closing. setExpandRoom fills the labels bound in onCreate, so it
 * works only after the dialog has been created through show or dispatchOnCreate.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.LevelData;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.api.ExpandRoomAPI;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.TextView;

public class ExpandRestaurantRSDialog extends RSDialog {
	private TextView size, moneyText;
	private Button ok, close;

	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			// The request is built from the activity alone; the row, column and price shown in
			// this dialog play no part in it.
			mainActivity.writeSession(ExpandRoomAPI
					.getDefaultRequest(mainActivity));
			dismiss();
		}
	};

	private Button.IButtonClickHandler closeListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}

	};

	public ExpandRestaurantRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_expand);
		size = (TextView) findViewById(R.id.size);
		moneyText = (TextView) findViewById(R.id.money_text);
		ok = (Button) findViewById(R.id.ok);
		close = (Button) findViewById(R.id.dialog_close);
		ok.setHandler(okListener);
		close.setHandler(closeListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setExpandRoom(int roomLevel) {
		int next_row = 0;
		int next_col = 0;
		next_col = LevelData.getNextLevelCol(roomLevel);
		next_row = LevelData.getNextLevelRow(roomLevel);
		int money = 0;
		// At the top level and above, the price stays 0; for a roomLevel of MAX_ROOM_LEVEL-2 it
		// shows the cost of level MAX_ROOM_LEVEL-1.
		if(roomLevel<LevelData.MAX_ROOM_LEVEL-1)
			money = LevelData.getLevelNeedMoney1(roomLevel + 1);
		size.setText(next_row + " X " + next_col);
		moneyText.setText(""+money);
	}
}
