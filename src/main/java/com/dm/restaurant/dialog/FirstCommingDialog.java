package com.dm.restaurant.dialog;

import android.content.Context;

import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;

/**
 * Welcomes a first-time player. Closing it finishes tutorial task 0, which starts the tutorial.
 */
public class FirstCommingDialog extends MessageDialog {

	public FirstCommingDialog(Context context, int theme) {
		super(context, theme, R.layout.help_dialog_start, R.drawable.help_tutorial,
				"Welcome to your new restaurant! Let's learn how to cook and serve your customers.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This dialog is shown instead of the welcome-back one, whose event is still at the head of
		// the queue; the next event dialog must not read it.
		if (mActivity.mHandlerEvents.size() > 0 && mActivity.mHandlerEvents.get(0).getType() == RestaurantProtos.Event.EventType.WELCOME_BACK) {
			mActivity.mHandlerEvents.remove(0);
		}
		if (mActivity.help.isTaskUnfinished(0, 0)) {
			try {
				mActivity.help.finishTask(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
