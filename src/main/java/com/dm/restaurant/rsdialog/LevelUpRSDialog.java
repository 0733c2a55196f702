/*
 * Presents the rewards of a level-up event and reports the earned money and crash values to the
 * session as soon as the event is set. setEvent stores the event and fills the views at once, so
 * it needs the views bound by onCreate. Any path that hides a showing dialog reaches onStop, which
 * tells the activity's event handler the event is finished; back press also redraws the activity
 * and runs the optional end callback.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.ChangeValueAPI;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.TextView;

public class LevelUpRSDialog extends RSDialog {
	ImageView center_image, left_image, right_image;
	Panel center_item, left_item, right_item;
	TextView center_text, left_text, right_text;
	TextView center_detail, left_detail, right_detail;
	RestaurantProtos.Event.LevelUpEvent event;
	Button close;

	private Button.IButtonClickHandler closeListener = new Button.IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};

	public interface onEndRequestCallBack {
		void execute();
	}

	onEndRequestCallBack callback = new onEndRequestCallBack() {

		@Override
		public void execute() {
			mainActivity.eventHanlder.finishEvent();
		}
	};

	/**
	 * Null until setOnEndRequest supplies a callback; executeEndRequest skips it then.
	 */
	protected onEndRequestCallBack endRequst = null;

	public LevelUpRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	public void setEvent(RestaurantProtos.Event.LevelUpEvent evt) {
		event = evt;
		setContent();
	}

	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_levelup);
		center_item = (Panel) findViewById(R.id.center_item);
		center_image = (ImageView) findViewById(R.id.center_item_image);
		center_text = (TextView) findViewById(R.id.center_item_text);
		center_detail = (TextView) findViewById(R.id.center_item_details);

		left_item = (Panel) findViewById(R.id.left_item);
		left_image = (ImageView) findViewById(R.id.left_item_image);
		left_text = (TextView) findViewById(R.id.left_item_text);
		left_detail = (TextView) findViewById(R.id.left_item_details);

		right_item = (Panel) findViewById(R.id.right_item);
		right_image = (ImageView) findViewById(R.id.right_item_image);
		right_text = (TextView) findViewById(R.id.right_item_text);

		close = (Button) findViewById(R.id.dialog_close);
		close.setHandler(closeListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mainActivity.eventHanlder.finishEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// RSDialog.onBackPressed dismisses only when cancelable; the explicit dismiss below closes
		// the dialog either way, and if the first one already ran it finds mShowing false and only
		// logs.
		super.onBackPressed();
		dismiss();
		// The reward went out once, when setContent ran for the event.
		mainActivity.invalidate();
		executeEndRequest();
	}

	public void setContent() {
		right_image.setVisible(true);
		right_text.setVisible(true);
		// The checks run in this order, so only the first reward present is shown; with none of
		// them the right item is hidden.
		if (event.hasEarnedServing()) {
			right_image.setImageResource(R.drawable.shopitem_serving_brown_thumbnail);
			right_text.setText(getContext().getString(R.string.buy_1_serving));
		} else if (event.hasEarnedStvoe()) {
			right_image
					.setImageResource(R.drawable.shopitem_stove_cutecupcake_thumbnail);
			right_text.setText(getContext().getString(R.string.buy_1_stove));
		} else if (event.hasEarnedExpation()) {
			right_image.setImageResource(R.drawable.levelup_expation);
			right_text.setText(getContext().getString(R.string.buy_1_expansion));
		} else {
			right_image.setVisible(false);
			right_text.setVisible(false);
		}
		left_detail.setText("+" + event.getEarnedMoney());
		center_detail.setText("+" + event.getEarnedCrash());
		// -1 marks a value the event does not carry, and the third argument is always -1 here. An
		// event with 200 money and no crash sends (200, -1, -1). Each setEvent call sends a new
		// request.
		int money = -1;
		int crash = -1;
		if (event.hasEarnedMoney()) {
			money = event.getEarnedMoney();
		}
		if (event.hasEarnedCrash()) {
			crash = event.getEarnedCrash();
		}
		mainActivity.writeSession(ChangeValueAPI.getDefaultRequest(
				mainActivity, money, crash, -1));
	}

	public void setOnEndRequest(onEndRequestCallBack request) {
		endRequst = request;
	}

	public onEndRequestCallBack getOnEndRequest() {
		return endRequst;
	}

	protected void executeEndRequest() {
		if (endRequst != null)
			endRequst.execute();
	}
}
